package unnamed

/**
 * Wraps the event in a [WrappedEvent] and passes it to the collector held in [CollectorHolder.collector].
 */
internal suspend fun flowCollectorCoroutine(receiver: CollectorHolder, event: FlowEvent) {
    // A new WrappedEvent wrapper is created for every event passed in.
    receiver.collector.emit(WrappedEvent(event))
}
