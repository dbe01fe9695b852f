/*
 * Converts JSON strings to StringBuilder and back, keeping a JSON null as a null builder in both
 * directions.
 */
package unnamed;

import java.io.IOException;

public class NullableStringAdapter extends JsonAdapter {
    @Override
    public final Object read(o41 jsonReader) {
        // token code 9 marks a JSON null
        if (jsonReader.A() == 9) {
            jsonReader.w();
            return null;
        }
        return new StringBuilder(jsonReader.y());
    }

    @Override
    public final void write(v41 jsonWriter, Object obj) throws IOException {
        StringBuilder sb = (StringBuilder) obj;
        // A null builder is handed on as a null string rather than as the text null.
        jsonWriter.u(sb == null ? null : sb.toString());
    }
}
