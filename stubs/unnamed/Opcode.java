// Stand-in for a media library's overflow-safe timestamp scaling.
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Opcode {
    /** value * multiplier / divisor, rounded by mode, without overflow. */
    public static long divideNanos(long value, long multiplier, long divisor, RoundingMode mode) {
        return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(multiplier))
                .divide(BigDecimal.valueOf(divisor), 0, mode).longValueExact();
    }
}
