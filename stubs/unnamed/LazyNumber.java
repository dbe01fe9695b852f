// Stand-in for Gson's LazilyParsedNumber: a number kept as its text and parsed when read.
package unnamed;

/**
 * Without an equals override, equal texts compare unequal here; Gson's class compares the texts.
 */
public final class LazyNumber extends Number {
    private final String value;

    public LazyNumber(String value) {
        this.value = value;
    }

    @Override
    public int intValue() {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return (int) longValue();
        }
    }

    @Override
    public long longValue() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return NumberStrings.parseBigDecimal(value).longValue();
        }
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
