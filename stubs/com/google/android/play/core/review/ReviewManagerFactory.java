// Stands in for Play Core's ReviewManagerFactory (com.google.android.play:review). The Play Store's
// review service is absent here, as on a device without the Play Store: every request fails with
// PLAY_STORE_NOT_FOUND, the way the real library answers when it finds no service to bind to.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        String packageName = context.getPackageName();
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                Log.i("PlayCore", "requestInAppReview (" + packageName + ")");
                return new FailedTask<>(serviceMissing());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return new FailedTask<>(serviceMissing());
            }
        };
    }

    private static ReviewException serviceMissing() {
        Log.e("PlayCore", "Play Store app is either not installed or not the official version");
        return new ReviewException(ReviewException.PLAY_STORE_NOT_FOUND,
                "The Play Store app is either not installed or not the official version.");
    }
}
