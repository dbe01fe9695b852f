// Stand-in for Gson's JsonWriter: u(String) writes a JSON string value, or null.
package unnamed;

import java.io.IOException;
import java.io.Writer;

public final class v41 {
    private final Writer out;

    public v41(Writer out) {
        this.out = out;
    }

    public void u(String value) throws IOException {
        if (value == null) {
            out.write("null");
            return;
        }
        out.write('"');
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') out.write('\\');
            if (c < 0x20) out.write(String.format("\\u%04x", (int) c));
            else out.write(c);
        }
        out.write('"');
    }
}
