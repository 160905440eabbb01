package unnamed

/**
 * Passes the value on to the collector held in [CollectorHolder.collector].
 */
internal suspend fun transformCoroutine(
    observable: CollectorHolder,
    messageBundle: `in`,
) {
    // The bundle is passed on as it is, without being wrapped in WrappedEvent.
    observable.collector.emit(messageBundle)
}
