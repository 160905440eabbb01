package unnamed

/**
 * Wraps the event in a [PI] and passes it to the collector held in [Aa.m].
 */
internal suspend fun flowCollectorCoroutine(receiver: Aa, event: HD) {
    // A new PI wrapper is created for every event passed in.
    receiver.m.w(PI(event))
}
