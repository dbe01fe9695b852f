// Stand-in for Gson's JsonWriter under its renamed name, writing through the real Gson JsonWriter: u(String) writes a
// JSON string value, or null.
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

public final class v41 {
    private final JsonWriter writer;

    public v41(Writer out) {
        this.writer = new JsonWriter(out);
    }

    public void u(String value) throws IOException {
        writer.value(value);
        writer.flush();
    }
}
