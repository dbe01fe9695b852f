// Stand-in for Gson's NumberLimits: refuses number texts over 10000 characters and BigDecimal scales of 10000 or more.
package unnamed;

import java.math.BigDecimal;

public final class NumberStrings {
    private NumberStrings() {
    }

    public static void validate(String text) {
        if (text.length() > 10000) throw new NumberFormatException("Number string too large: " + text.substring(0, 30) + "...");
    }

    public static BigDecimal parseBigDecimal(String text) {
        validate(text);
        BigDecimal value = new BigDecimal(text);
        if (Math.abs((long) value.scale()) >= 10000) throw new NumberFormatException("Number has unsupported scale: " + text);
        return value;
    }
}
