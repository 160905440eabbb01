/*
 * Counts the outcomes of a fixed number of tasks and settles one TaskCompletion once every task
 * has reported. Each callback updates its counter under the shared lock and then calls
 * tryComplete, which acts only when the three counts add up to taskCount. A failure outranks a
 * cancellation, which outranks success, and the last failure reported becomes the cause.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class TaskCountListener implements SuccessListener, FailureListener, CanceledListener {
    public int successCount;
    public int failureCount;
    public int cancelCount;
    public Exception failure;
    public boolean canceled;
    public final Object lock = new Object();
    public final int taskCount;
    public final TaskCompletion completionSource;

    public TaskCountListener(int underlyingTaskCount, TaskCompletion taskCompletionSource) {
        this.taskCount = underlyingTaskCount;
        this.completionSource = taskCompletionSource;
    }

    /**
     * Callers must hold lock, as every callback here does; with taskCount 3, one success and two
     * failures, it sets an ExecutionException whose message reads "2 out of 3 underlying tasks
     * failed".
     */
    public final void tryComplete() {
        if (this.successCount + this.failureCount + this.cancelCount == this.taskCount) {
            Exception exception = this.failure;
            TaskCompletion taskCompletionSource = this.completionSource;
            if (exception != null) {
                int total = this.taskCount;
                taskCompletionSource.setException(new ExecutionException(this.failureCount + " out of " + total + " underlying tasks failed", this.failure));
            } else if (this.canceled) {
                taskCompletionSource.setCanceled();
            } else {
                taskCompletionSource.setResult(null);
            }
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (this.lock) {
            this.cancelCount++;
            this.canceled = true;
            tryComplete();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        synchronized (this.lock) {
            this.failureCount++;
            this.failure = exception;
            tryComplete();
        }
    }

    @Override
    public final void onSuccess(Object result) {
        synchronized (this.lock) {
            this.successCount++;
            tryComplete();
        }
    }
}
