package unnamed

import java.util.concurrent.atomic.AtomicInteger

/**
 * Increments the shared version counter, writes the value through
 * [assistedWorker] and, if [appContext] is set, stores the value together
 * with its hash and the new version.
 */
internal suspend fun counterUpdateCoroutine(
    assistedWorker: StoreFileWriter,
    assistedState: VersionHolder,
    workload: VersionedCache,
    continuation: Any?,
    appContext: Boolean,
) {
    val counterHolder = workload.coordinator()
    // The incremented version is kept in assistedState.version so the stored record below carries the
    // same number; counter must be an AtomicInteger.
    assistedState.version = counterHolder.versions.counter.let { (it as AtomicInteger).incrementAndGet() }
    assistedWorker.write(continuation)
    if (appContext) {
        // A null continuation is stored with hash 0.
        workload.cache.store(
            StoredRecord(continuation, continuation?.hashCode() ?: 0, assistedState.version)
        )
    }
}
