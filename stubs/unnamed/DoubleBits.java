// Stand-in for a math library's double bit helpers.
package unnamed;

public final class DoubleBits {
    public static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /** The 52 fraction bits, with the implicit leading bit 52 set for normal values. */
    public static long significandBits(double value) {
        long fraction = Double.doubleToRawLongBits(value) & ((1L << 52) - 1);
        return Math.getExponent(value) == Double.MIN_EXPONENT - 1 ? fraction : fraction | (1L << 52);
    }

    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }
}
