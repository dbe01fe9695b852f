// Stand-in for Gson's JsonSyntaxException.
package unnamed;

public final class JsonReadException extends RuntimeException {
    public JsonReadException(String message) {
        super(message);
    }
}
