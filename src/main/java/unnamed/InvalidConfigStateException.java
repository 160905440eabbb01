/*
 * An IllegalStateException subclass, so unchecked, built from a message alone or from a message
 * with a cause.
 */
package unnamed;

public final class InvalidConfigStateException extends IllegalStateException {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    public InvalidConfigStateException(String str) {
        super(str);
    }

    public InvalidConfigStateException(String str, Throwable cause) {
        super(str, cause);
    }
}
