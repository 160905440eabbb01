package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs the work scheduler's background tasks.
 */
public interface TaskExecutor extends Executor {
}
