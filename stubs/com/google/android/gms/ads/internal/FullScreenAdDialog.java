// Part of the Google Mobile Ads stand-in (not an SDK class): shows an interstitial or rewarded ad as a
// full-screen dialog with a Close button, tells the ad's FullScreenContentCallback when it is shown
// and when it is closed (Close or back), and runs the ad's own work when it is shown.
package com.google.android.gms.ads.internal;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdDialog {
    private FullScreenAdDialog() {
    }

    public static void show(Activity activity, String label, FullScreenContentCallback callback, Runnable onShown) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView text = new TextView(activity);
        text.setText(label);
        content.addView(text);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(close);
        dialog.setContentView(content);
        dialog.setOnShowListener(d -> {
            if (onShown != null) {
                onShown.run();
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
    }
}
