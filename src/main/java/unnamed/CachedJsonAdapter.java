/*
 * Lazily builds and caches a delegate adapter from adapterFactory, annotation and typeToken, and
 * uses it for all writes. Reads go to the delegate only when gson is null. Otherwise the value is
 * parsed into a tree and turned into a ScheduleMode, first from its name and, failing that, from a
 * boolean.
 */
package unnamed;

import com.dexterous.flutterlocalnotifications.models.ScheduleMode;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class CachedJsonAdapter extends BaseJsonAdapter {
    public final AdapterFactory adapterFactory;
    public final zu2 annotation;
    public final g41 gson;
    public final boolean nullSafe;
    /**
     * Volatile so that a delegate created on one thread is visible to others. It starts null and
     * is filled on first use by read, write or getDelegate.
     */
    public volatile JsonAdapter delegateAdapter;
    public final fw2 typeToken;

    public CachedJsonAdapter(g41 gson, AdapterFactory adapterFactory, fw2 typeToken, zu2 annotation, boolean z) {
        this.gson = gson;
        this.adapterFactory = adapterFactory;
        this.typeToken = typeToken;
        this.annotation = annotation;
        this.nullSafe = z;
    }

    @Override
    public final Object read(o41 jsonReader) throws MalformedURLException, UnknownHostException, JsonReadException {
        if (gson == null) {
            JsonAdapter jsonAdapter = this.delegateAdapter;
            if (jsonAdapter == null) {
                jsonAdapter = this.adapterFactory.create(this.annotation, this.typeToken);
                this.delegateAdapter = jsonAdapter;
            }
            return jsonAdapter.read(jsonReader);
        }
        JsonValue parse = JsonValues.parse(jsonReader);
        // With nullSafe set, a k41 value returns null before any conversion is tried.
        if (this.nullSafe) {
            if (parse instanceof k41) {
                return null;
            }
        }
        Type type = this.typeToken.b;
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
     * write always goes through the delegate, even when gson is set.
     */
    @Override
    public final void write(v41 jsonWriter, Object obj) throws IOException {
        JsonAdapter jsonAdapter = this.delegateAdapter;
        if (jsonAdapter == null) {
            jsonAdapter = this.adapterFactory.create(this.annotation, this.typeToken);
            this.delegateAdapter = jsonAdapter;
        }
        jsonAdapter.write(jsonWriter, obj);
    }

    @Override // unnamed.BaseJsonAdapter
    public final JsonAdapter getDelegate() {
        JsonAdapter jsonAdapter = this.delegateAdapter;
        if (jsonAdapter != null) {
            return jsonAdapter;
        }
        JsonAdapter create = this.adapterFactory.create(this.annotation, this.typeToken);
        this.delegateAdapter = create;
        return create;
    }
}
