// Stand-in for Gson's JsonNull.
package unnamed;

public final class NullValue extends JsonValue {
    public static final NullValue INSTANCE = new NullValue();
}
