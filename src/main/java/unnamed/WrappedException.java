/*
 * A checked exception that only wraps another throwable as its cause.
 */
package unnamed;

public final class WrappedException extends Exception {
    public WrappedException(Throwable throwable) {
        super(throwable);
    }
}
