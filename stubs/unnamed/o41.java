// Stand-in for Gson's JsonReader over JSON text. A() peeks the next token: 1 BEGIN_ARRAY, 2 END_ARRAY, 3 BEGIN_OBJECT,
// 4 END_OBJECT, 6 STRING, 7 NUMBER, 8 BOOLEAN, 9 NULL, 10 END_DOCUMENT. w() reads a null, y() a string or a number's text.
package unnamed;

public final class o41 {
    private final String text;
    private int pos;

    public o41(String text) {
        this.text = text;
    }

    public int A() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
        if (pos == text.length()) return 10;
        char c = text.charAt(pos);
        int token = "[]{}".indexOf(c);
        if (token >= 0) return token + 1;
        if (c == '"') return 6;
        if (c == '-' || Character.isDigit(c)) return 7;
        if (c == 't' || c == 'f') return 8;
        if (c == 'n') return 9;
        throw new JsonReadException("Unexpected character " + c + " at " + pos);
    }

    private void literal(String word) {
        if (!text.startsWith(word, pos)) throw new JsonReadException("Expected " + word + " at " + pos);
        pos += word.length();
    }

    public void w() {
        A();
        literal("null");
    }

    public boolean nextBoolean() {
        boolean value = A() == 8 && text.charAt(pos) == 't';
        literal(value ? "true" : "false");
        return value;
    }

    public String y() {
        int token = A();
        if (token == 7) {
            int start = pos;
            while (pos < text.length() && "+-.eE0123456789".indexOf(text.charAt(pos)) >= 0) pos++;
            return text.substring(start, pos);
        }
        if (token != 6) throw new JsonReadException("Expected a string at " + pos);
        StringBuilder sb = new StringBuilder();
        for (pos++; ; ) {
            if (pos >= text.length()) throw new JsonReadException("Unterminated string");
            char c = text.charAt(pos++);
            if (c == '"') return sb.toString();
            if (c == '\\') {
                c = text.charAt(pos++);
                int escape = "btnfr".indexOf(c);
                if (escape >= 0) {
                    c = "\b\t\n\f\r".charAt(escape);
                } else if (c == 'u') {
                    c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
                    pos += 4;
                }
            }
            sb.append(c);
        }
    }
}
