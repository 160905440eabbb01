package unnamed;

/**
 * Hands the scheduler's commands to their handlers; its tasks run on {@link #taskExecutor}.
 */
public final class SystemDispatcher {
    public final TaskExecutor taskExecutor;

    public SystemDispatcher(TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }
}
