/*
 * Checks three JSON helpers against Gson's streaming reader and writer. The first is numeric
 * equality in a primitive value. The second is a cached adapter that maps a schedule mode from a
 * name or a boolean. The third is a cached adapter that finds its delegate once through Gson's
 * factory chain and round-trips StringBuilder values as JSON strings.
 */
package unnamed;

import static org.junit.Assert.*;

import com.dexterous.flutterlocalnotifications.models.ScheduleMode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import org.junit.Test;

/** The jobs PrimitiveValue, CachedJsonAdapter and NullableStringAdapter over the JSON reader and writer. */
public class SmallJsonTest {
    @Test
    public void primitiveValueComparesNumbersByValue() {
        PrimitiveValue one = new PrimitiveValue(1);
        // 1, 1L and BigInteger.ONE must be equal and hash alike, so comparison goes by numeric
        // value, not by boxed type.
        for (PrimitiveValue other : new PrimitiveValue[] {new PrimitiveValue(1L), new PrimitiveValue(BigInteger.ONE)}) {
            assertEquals(one, other);
            assertEquals(one.hashCode(), other.hashCode());
        }
        assertNotEquals(one, new PrimitiveValue(1.5));
        assertEquals(new PrimitiveValue(Double.NaN), new PrimitiveValue(Float.NaN));
        // BigDecimal.equals also compares scale, but here 2.0 and 2.00 count as equal.
        assertEquals(new PrimitiveValue(new BigDecimal("2.0")), new PrimitiveValue(new BigDecimal("2.00")));
        // A string value can be read as a number or a boolean when its text parses as one.
        assertEquals(12, new PrimitiveValue("12").asNumber().intValue());
        assertEquals(BigInteger.TEN, new PrimitiveValue("10").toBigInteger());
        assertTrue(new PrimitiveValue("true").asBoolean());
    }

    private static Object readTree(String json, boolean nullSafe) throws Exception {
        // Each call builds a fresh adapter for ScheduleMode with no skipped factory. nullSafe
        // decides whether a JSON null is accepted.
        return new CachedJsonAdapter((value, type, context) -> null, new Gson(), TypeToken.get(ScheduleMode.class), null,
                nullSafe).read(new JsonReader(new StringReader(json)));
    }

    @Test
    public void treeReadMapsScheduleModeByNameElseBoolean() throws Exception {
        // Leading whitespace is allowed. A name string maps to that constant, true maps to
        // exactAllowWhileIdle and false maps to exact.
        assertEquals(ScheduleMode.exact, readTree(" \"exact\"", false));
        assertEquals(ScheduleMode.exactAllowWhileIdle, readTree("true", false));
        assertEquals(ScheduleMode.exact, readTree("false", false));
        assertNull(readTree("null", true));
    }

    @Test
    public void delegateIsMadeOnceAndStringBuildersRoundTrip() throws Exception {
        int[] made = {0};
        TypeAdapterFactory skipped = new TypeAdapterFactory() {
            public <T> com.google.gson.TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                throw new AssertionError("skipped factory used");
            }
        };
        TypeAdapterFactory strings = new TypeAdapterFactory() {
            @SuppressWarnings("unchecked")
            public <T> com.google.gson.TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                made[0]++;
                return new NullableStringAdapter();
            }
        };
        // GsonBuilder gives later-registered factories priority, so skipped sits ahead of strings.
        // Asking for the delegate past skipped lands on strings, and skipped throws if it is ever
        // reached.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(strings).registerTypeAdapterFactory(skipped).create();
        CachedJsonAdapter adapter = new CachedJsonAdapter(null, gson, TypeToken.get(StringBuilder.class), skipped, false);
        assertEquals("a\"b\n", adapter.read(new JsonReader(new StringReader("\"a\\\"b\\n\""))).toString());
        assertNull(adapter.read(new JsonReader(new StringReader("null"))));
        StringWriter out = new StringWriter();
        adapter.write(new JsonWriter(out), new StringBuilder("x\"y"));
        // A null value is written as the bare literal null right after the first string.
        adapter.write(new JsonWriter(out), null);
        assertEquals("\"x\\\"y\"null", out.toString());
        // Two reads and two writes create the delegate only once, so the adapter keeps it after
        // first use.
        assertEquals(1, made[0]);
    }
}
