// Stand-in for Gson's Streams.parse: the next value as a tree. It reads only primitives and null, all the callers use.
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

public final class JsonValues {
    private JsonValues() {
    }

    public static JsonValue parse(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case STRING: return new PrimitiveValue(reader.nextString());
            case NUMBER: return new PrimitiveValue(new LazyNumber(reader.nextString()));
            case BOOLEAN: return new PrimitiveValue(reader.nextBoolean());
            case NULL: reader.nextNull(); return NullValue.INSTANCE;
            default: throw new JsonSyntaxException("Unsupported JSON token " + reader.peek());
        }
    }
}
