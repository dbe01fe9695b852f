// Stand-in for Gson's Streams.parse: the next value as a tree. It reads only primitives and null, all the callers use.
package unnamed;

public final class JsonValues {
    private JsonValues() {
    }

    public static JsonValue parse(o41 reader) {
        switch (reader.A()) {
            case 6: return new PrimitiveValue(reader.y());
            case 7: return new PrimitiveValue(new LazyNumber(reader.y()));
            case 8: return new PrimitiveValue(reader.nextBoolean());
            case 9: reader.w(); return k41.INSTANCE;
            default: throw new JsonReadException("Unsupported JSON token " + reader.A());
        }
    }
}
