package unnamed;

import android.content.Context;

/**
 * Holds what a work-constraints tracker works with: the context, the executor its checks run on and
 * the callback (null for none) told when the constraints change.
 */
public final class ConstraintsTracker {
    public final Context context;
    public final TaskExecutor taskExecutor;
    public final Object callback;

    public ConstraintsTracker(Context context, TaskExecutor taskExecutor, Object callback) {
        this.context = context;
        this.taskExecutor = taskExecutor;
        this.callback = callback;
    }
}
