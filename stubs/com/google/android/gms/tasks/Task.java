// Stands in for Google Play services' Task (play-services-tasks), which the Play review stand-in returns.
package com.google.android.gms.tasks;

/** The outcome of an asynchronous call. */
public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    /** The result of a successful task; throws for a failed one. */
    public abstract TResult getResult();

    /** The listener is called on the main thread once the task is complete. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
