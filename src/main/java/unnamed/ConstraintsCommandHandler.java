/*
 * Holds a context, a start id and a constraints tracker built from the dispatcher's task executor
 * with a null third argument; the static block passes a prefix tag to WorkLogger.tagWithPrefix.
 */
package unnamed;

import android.content.Context;

public final class ConstraintsCommandHandler {
    public static final int NO_FLAGS;
    public final Context context;
    public final int startId;
    public final ConstraintsTracker tracker;

    static {
        NO_FLAGS = 0;
        WorkLogger.tagWithPrefix("ConstraintsCmdHandler");
    }

    public ConstraintsCommandHandler(Context context, int startId, SystemDispatcher dispatcher) {
        this.context = context;
        this.startId = startId;
        TaskExecutor executor = dispatcher.taskExecutor;
        this.tracker = new ConstraintsTracker(context, executor, null);
    }
}
