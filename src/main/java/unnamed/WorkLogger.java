package unnamed;

/**
 * Log tags of the work scheduler.
 */
public final class WorkLogger {
    /** Log tags may be at most 23 characters long. */
    private static final int MAX_TAG_LENGTH = 23;

    private WorkLogger() {
    }

    /** Gives the tag with the "WM-" prefix, cut to the longest tag the log accepts. */
    public static String tagWithPrefix(String tag) {
        String prefixed = "WM-" + tag;
        return prefixed.length() > MAX_TAG_LENGTH ? prefixed.substring(0, MAX_TAG_LENGTH) : prefixed;
    }
}
