package unnamed

/**
 * Passes the emitted value on to the given `in` callback.
 */
internal suspend fun emitCoroutine(byteCompanion: `in`, message: Any?) {
    // The message is passed on unchanged, including a null value.
    byteCompanion.receive(message)
}
