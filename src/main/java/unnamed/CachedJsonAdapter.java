/*
 * Lazily builds and caches a delegate adapter from gson, skipPast and typeToken, and uses it for
 * all writes. Reads go to the delegate only when deserializer is null. Otherwise the value is
 * parsed into a tree and turned into a ScheduleMode, first from its name and, failing that, from a
 * boolean.
 */
package unnamed;

import com.dexterous.flutterlocalnotifications.models.ScheduleMode;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.SerializationDelegatingTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CachedJsonAdapter extends SerializationDelegatingTypeAdapter {
    public final Gson gson;
    public final TypeAdapterFactory skipPast;
    public final JsonDeserializer deserializer;
    public final boolean nullSafe;
    /**
     * Volatile so that a delegate created on one thread is visible to others. It starts null and
     * is filled on first use by read, write or getSerializationDelegate.
     */
    public volatile TypeAdapter delegateAdapter;
    public final TypeToken typeToken;

    public CachedJsonAdapter(JsonDeserializer deserializer, Gson gson, TypeToken typeToken, TypeAdapterFactory skipPast, boolean nullSafe) {
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.skipPast = skipPast;
        this.nullSafe = nullSafe;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (deserializer == null) {
            TypeAdapter jsonAdapter = this.delegateAdapter;
            if (jsonAdapter == null) {
                jsonAdapter = this.gson.getDelegateAdapter(this.skipPast, this.typeToken);
                this.delegateAdapter = jsonAdapter;
            }
            return jsonAdapter.read(jsonReader);
        }
        JsonValue parse = JsonValues.parse(jsonReader);
        // With nullSafe set, a JSON null returns null before any conversion is tried.
        if (this.nullSafe) {
            if (parse instanceof NullValue) {
                return null;
            }
        }
        try {
            // A string naming a constant maps directly, so exact gives ScheduleMode.exact. Any
            // other value falls back to its boolean: true gives exactAllowWhileIdle and false
            // gives exact.
            return ScheduleMode.valueOf(parse.asString());
        } catch (Exception unused) {
            return parse.asBoolean() ? ScheduleMode.exactAllowWhileIdle : ScheduleMode.exact;
        }
    }

    /**
     * write always goes through the delegate, even when deserializer is set.
     */
    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        TypeAdapter jsonAdapter = this.delegateAdapter;
        if (jsonAdapter == null) {
            jsonAdapter = this.gson.getDelegateAdapter(this.skipPast, this.typeToken);
            this.delegateAdapter = jsonAdapter;
        }
        jsonAdapter.write(jsonWriter, obj);
    }

    @Override
    public final TypeAdapter getSerializationDelegate() {
        TypeAdapter jsonAdapter = this.delegateAdapter;
        if (jsonAdapter != null) {
            return jsonAdapter;
        }
        TypeAdapter create = this.gson.getDelegateAdapter(this.skipPast, this.typeToken);
        this.delegateAdapter = create;
        return create;
    }
}
