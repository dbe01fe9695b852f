package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

/**
 * Holds a primitive value: a Boolean, a Number or a String.
 */
public final class PrimitiveValue extends JsonValue {

  public final Serializable value;

  /**
   * Creates a primitive with the supplied boolean value.
   *
   * @param bool the value to create the primitive with.
   */
  public PrimitiveValue(Boolean bool) {
    value = Objects.requireNonNull(bool);
  }

  /**
   * Creates a primitive with the supplied number.
   *
   * @param number the value to create the primitive with.
   */
  public PrimitiveValue(Number number) {
    value = Objects.requireNonNull(number);
  }

  /**
   * Creates a primitive with the supplied string.
   *
   * @param string the value to create the primitive with.
   */
  public PrimitiveValue(String string) {
    value = Objects.requireNonNull(string);
  }

  @Override
  public final boolean asBoolean() {
    if (value instanceof Boolean) {
      return ((Boolean) value).booleanValue();
    }
    // Non-boolean values depend on the string representation
    return Boolean.parseBoolean(asString());
  }

  @Override
  public final String asString() {
    if (value instanceof String) {
      return (String) value;
    }
    if (value instanceof Number) {
      return asNumber().toString();
    }
    if (value instanceof Boolean) {
      return ((Boolean) value).toString();
    }

    throw new AssertionError("Unexpected value type: " + value.getClass());
  }

  /**
   * Returns this element wrapped as a {@link Number}.
   *
   * @return this element as a {@link Number}.
   */
  public final Number asNumber() {
    if (value instanceof Number) {
      return (Number) value;
    }
    if (value instanceof String) {
      return new LazyNumber((String) value);
    }

    Checks.fail("Primitive is neither a number nor a string");
    return null;
  }

  /**
   * Returns true if the value is an integral number type.
   */
  public static boolean isIntegral(PrimitiveValue primitive) {
    Serializable value = primitive.value;
    return value instanceof BigInteger || value instanceof Long || value instanceof Integer
        || value instanceof Short || value instanceof Byte;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    PrimitiveValue other = (PrimitiveValue) obj;
    if (value == null) {
      return other.value == null;
    }

    // Integral numbers are compared by value regardless of their type
    if (isIntegral(this) && isIntegral(other)) {
      Number otherVal = other.asNumber();
      if (value instanceof BigInteger || otherVal instanceof BigInteger)
        return toBigInteger().equals(other.toBigInteger());
      // Same comparison as used by hashCode
      return asNumber().longValue() == otherVal.longValue();
    } else if (value instanceof Number && other.value instanceof Number) {
      if (value instanceof BigDecimal && other.value instanceof BigDecimal) {
        BigDecimal value1 = value instanceof BigDecimal ? (BigDecimal) value : NumberStrings.parseBigDecimal(asString());
        BigDecimal value2 =
            other.value instanceof BigDecimal ? (BigDecimal) other.value : NumberStrings.parseBigDecimal(other.asString());
        return value1.compareTo(value2) == 0;
      }
      double thisAsDouble = asDouble();
      double otherAsDouble = other.asDouble();
      return thisAsDouble == otherAsDouble
          || (Double.isNaN(thisAsDouble) && Double.isNaN(otherAsDouble));
    }

    return value.equals(other.value);
  }

  public final BigInteger toBigInteger() {
    if (value instanceof BigInteger) {
      return (BigInteger) value;
    }
    if (isIntegral(this)) {
      return BigInteger.valueOf(asNumber().longValue());
    }

    String string = asString();
    NumberStrings.validate(string);
    return new BigInteger(string);
  }

  public final double asDouble() {
    return value instanceof Number ? asNumber().doubleValue() : Double.parseDouble(asString());
  }

  @Override
  public final int hashCode() {
    if (value == null) {
      return 31;
    }

    if (isIntegral(this)) {
      long value = asNumber().longValue();
      return (int) (value ^ (value >>> 32));
    }

    if (value instanceof Number) {
      long value = Double.doubleToLongBits(asNumber().doubleValue());
      return (int) (value ^ (value >>> 32));
    }

    return value.hashCode();
  }
}
