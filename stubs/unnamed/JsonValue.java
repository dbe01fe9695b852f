// Stand-in for Gson's JsonElement: a JSON tree value; the conversions throw unless a subclass supports them.
package unnamed;

public abstract class JsonValue {
    public boolean asBoolean() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String asString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
