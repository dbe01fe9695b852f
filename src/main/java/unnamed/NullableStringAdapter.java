/*
 * Converts JSON strings to StringBuilder and back, keeping a JSON null as a null builder in both
 * directions.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class NullableStringAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        return new StringBuilder(jsonReader.nextString());
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        StringBuilder sb = (StringBuilder) obj;
        // A null builder is handed on as a null string rather than as the text null.
        jsonWriter.value(sb == null ? null : sb.toString());
    }
}
