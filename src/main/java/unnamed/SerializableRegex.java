/*
 * Holds a compiled regular expression; matches requires the whole input to match, not a prefix or
 * substring.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class SerializableRegex implements Serializable {
  public final Pattern pattern;

  public SerializableRegex(String pattern) {
    Pattern expectedPattern = Pattern.compile(pattern);
    expectedPattern.getClass();
    this.pattern = expectedPattern;
  }

  public final boolean matches(String input) {
    // A null input fails here with NullPointerException.
    input.getClass();
    return pattern.matcher(input).matches();
  }

  @Override
  public final String toString() {
    String pattern = this.pattern.toString();
    pattern.getClass();
    return pattern;
  }
}
