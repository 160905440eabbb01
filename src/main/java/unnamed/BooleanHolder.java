package unnamed;

/**
 * Holds a boolean that a lambda and its caller share.
 */
public final class BooleanHolder {
    public boolean value;
}
