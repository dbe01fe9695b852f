/*
 * Bit-level helpers on doubles: a whole-number test, a power-of-two test, and a base-2 logarithm
 * rounded up that is built on the power-of-two test.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class Log2Utils {
  public static final int ZERO;

  public static boolean isWholeNumber(double value) {
    return DoubleBits.isFinite(value)
        && (value == 0 || 52 - Long.numberOfTrailingZeros(DoubleBits.significandBits(value)) <= Math.getExponent(value));
  }

  public static boolean isPowerOfTwo(double x) {
    if (x <= 0.0 || !DoubleBits.isFinite(x)) {
      return false;
    }
    long significand = DoubleBits.significandBits(x);
    // True when at most one significand bit is set.
    return (significand & (significand - 1)) == 0;
  }

  public static int log2Ceiling(final double x) {
    final RoundingMode mode = RoundingMode.CEILING;
    boolean invalid;
    int exponent;
    double normalized;
    boolean roundUp = false;
    if (x > 0 && DoubleBits.isFinite(x)) {
      invalid = false;
    } else {
      invalid = true;
    }
    // Zero, negative, infinite and NaN inputs fail here; NaN fails because x > 0 is false.
    Ensure.checkArgument(
        "x must be positive and finite",
        !invalid);
    exponent = Math.getExponent(x);
    // Normal numbers take the switch; subnormals report exponent −1023, so they are scaled by 2^52
    // and 52 is subtracted from the recursive result.
    if (Math.getExponent(x) >= -1022) {
      switch(mode) { case UNNECESSARY: Checks.checkState(isPowerOfTwo(x)); break; case FLOOR: break;
        // For 5.0 the exponent is 2 and 5.0 is not a power of two, so the result is 3; for 4.0 it
        // stays 2.
        case CEILING: roundUp = !isPowerOfTwo(x); break;
        case DOWN:
          if (exponent < 0) {
            roundUp = true;
          }
          roundUp = roundUp & !isPowerOfTwo(x); break;
        case UP:
          if (exponent >= 0) {
            roundUp = true;
          }
          roundUp = roundUp & !isPowerOfTwo(x); break;
        case HALF_EVEN:
        case HALF_UP:
        case HALF_DOWN:
          // Significand scaled into [1, 2).
          normalized = Double.longBitsToDouble(
                Double.doubleToRawLongBits(x) & ((1L << 52) - 1) | (1023L << 52));
          if (normalized * normalized > 2.0) {
            roundUp = true;
          }
          break;
        default:
          throw new AssertionError();
      }
    } else {
      // Subnormal: scale into the normal range first.
      exponent = log2Ceiling(x * (1L << 52)) - 52;
    }
    // In the subnormal path roundUp stays false, because the recursive call has already rounded
    // up.
    return roundUp ? (exponent + 1) : exponent;
  }

  static{ZERO = 0;
    final double ln_2 = Math.log(2.0);
  }
}
