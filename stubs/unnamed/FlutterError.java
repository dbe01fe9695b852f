// Stand-in for the web-view plugin's FlutterError: an error with a code, message and details for the Dart side.
package unnamed;

public class FlutterError extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public FlutterError(String code, String message, String details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
