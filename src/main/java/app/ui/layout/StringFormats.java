package app.ui.layout;

/**
 * Hash steps of the value classes: each adds the hash of one field to the running total, then
 * multiplies by the factor.
 */
public final class StringFormats {
    private StringFormats() {
    }

    public static int combineHash(int value, int accumulated, int factor) {
        return (Integer.hashCode(value) + accumulated) * factor;
    }

    public static int combineHashDouble(double value, int accumulated, int factor) {
        return (Double.hashCode(value) + accumulated) * factor;
    }
}
