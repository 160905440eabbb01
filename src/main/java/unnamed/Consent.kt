package unnamed

/** The storage kinds a consent setting is kept for, in the order their codes are written. */
enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

/** Where a consent setting came from; [code] is its one-character form. */
enum class ConsentStatus(val code: Char) {
    UNSET('-'), TCF('T'), API('A'), MANIFEST('M'), INITIALIZATION('I')
}

/** A consent setting read from its one-character code. */
data class ConsentFlag(val code: Char) {
    companion object {
        /** No code was given. */
        val UNINITIALIZED = ConsentFlag('-')
    }
}

object ConsentCodes {
    fun fromChar(c: Char): ConsentFlag = ConsentFlag(c)
}
