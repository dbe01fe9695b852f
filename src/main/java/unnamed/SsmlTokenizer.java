package unnamed;

import java.util.regex.Pattern;

public final class SsmlTokenizer {
  public static final Pattern VOICE_TAG_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
  public static final Pattern EMPTY_PATTERN = Pattern.compile("");
  public final ParsableBytes reader = new ParsableBytes();
  public final StringBuilder buffer = new StringBuilder();

  /**
   * Returns an empty string when the first byte is not a token character; bytes are cast straight
   * to char, so only single-byte characters can match.
   */
  public static String readToken(ParsableBytes reader, StringBuilder buffer) {
    buffer.setLength(0);
    int start = reader.position;
    int end = reader.limit;
    int i = start;
    boolean stop = false;
    while (i < end && !stop) {
      char c = (char) reader.data[i];
      if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
          || c == '#' || c == '-' || c == '.' || c == '_') {
        i++;
        buffer.append(c);
      } else {
        stop = true;
      }
    }
    // Advances the reader past exactly the bytes appended to the buffer.
    reader.skip(i - reader.position);
    return buffer.toString();
  }

  public static String readTokenOrChar(ParsableBytes reader, StringBuilder buffer) {
    skipWhitespaceAndComments(reader);
    // Null means only whitespace and comments were left.
    if (reader.bytesLeft() == 0) {
      return null;
    }
    String token = readToken(reader, buffer);
    if (!token.isEmpty()) {
      return token;
    }
    // Example: for input "{a" readToken returns "", so this returns "{" and leaves the reader at
    // 'a'.
    char c = (char) reader.readUnsignedByte();
    return c + "";
  }

  public static void skipWhitespaceAndComments(ParsableBytes reader) {
    boolean skipped = true;
    while (skipped && reader.bytesLeft() > 0) {
      skipped = false;
      int i = reader.position;
      byte[] data = reader.data;
      byte first = data[i];
      char c = (char) first;
      if (c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == ' ') {
        reader.skip(1);
        skipped = true;
      } else {
        int limit = reader.limit;
        int j = i + 2;
        // At least two bytes must remain before the comment opener is checked.
        if (j <= limit && first == 47 && data[i + 1] == 42) {
          // Skip a "/* ... */" comment, or everything left when it is not closed
          while (j + 1 < limit) {
            if ((char) data[j] == '*' && (char) data[j + 1] == '/') {
              // Shrinks limit to just past the closing pair so the skip below stops there.
              limit = j + 2;
              break;
            }
            j++;
          }
          reader.skip(limit - reader.position);
          skipped = true;
        }
      }
    }
  }
}
