package unnamed

import java.util.concurrent.atomic.AtomicInteger

/**
 * Increments the shared version counter, writes the value through
 * [assistedWorker] and, if [appContext] is set, stores the value together
 * with its hash and the new version.
 */
internal suspend fun counterUpdateCoroutine(
    assistedWorker: CB,
    assistedState: GF,
    workload: zg,
    continuation: Any?,
    appContext: Boolean,
) {
    val counterHolder = workload.h()
    // The incremented version is kept in assistedState.j so the stored record below carries the
    // same number; k must be an AtomicInteger.
    assistedState.j = counterHolder.b.k.let { (it as AtomicInteger).incrementAndGet() }
    assistedWorker.b(continuation)
    if (appContext) {
        // A null continuation is stored with hash 0.
        workload.h.z(
            Bf(continuation, continuation?.hashCode() ?: 0, assistedState.j)
        )
    }
}
