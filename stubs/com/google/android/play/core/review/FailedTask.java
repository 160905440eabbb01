// Stands in for the failed Task that Play Core's review manager returns when the Play Store's review
// service cannot be reached.
package com.google.android.play.core.review;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class FailedTask<TResult> extends Task<TResult> {
    private final Exception exception;

    FailedTask(Exception exception) {
        this.exception = exception;
    }

    @Override
    public boolean isSuccessful() {
        return false;
    }

    @Override
    public TResult getResult() {
        throw new IllegalStateException(exception);
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
