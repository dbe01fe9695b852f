// Stand-in for Gson's JsonNull.
package unnamed;

public final class k41 extends JsonValue {
    public static final k41 INSTANCE = new k41();
}
