package unnamed;

/**
 * Holds a long that a lambda and its caller share.
 */
public final class LongHolder {
    public long value;
}
