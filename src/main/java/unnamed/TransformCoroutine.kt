package unnamed

/**
 * Passes the value on to the collector held in [Aa.m].
 */
internal suspend fun transformCoroutine(
    observable: Aa,
    messageBundle: `in`,
) {
    // The bundle is passed on as it is, without being wrapped in PI.
    observable.m.w(messageBundle)
}
