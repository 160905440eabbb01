package unnamed;

/**
 * The completion side of a task: records how the task ended, with a result, an exception or a
 * cancel. Whoever completes it does so once.
 */
public final class TaskCompletion {
    public volatile boolean complete;
    public volatile boolean canceled;
    public volatile Object result;
    public volatile Exception exception;

    public void setResult(Object result) {
        this.result = result;
        this.complete = true;
    }

    public void setException(Exception exception) {
        this.exception = exception;
        this.complete = true;
    }

    public void setCanceled() {
        this.canceled = true;
        this.complete = true;
    }
}
