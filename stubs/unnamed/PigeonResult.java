// Stand-in for the Kotlin stdlib's Result: a value, or a failure when it holds an ErrorResult.
package unnamed;

public final class PigeonResult {
    public final Object value;
    public final boolean failed;
    public final Throwable error;

    public PigeonResult(Object value) {
        this.value = value;
        failed = value instanceof ErrorResult;
        error = failed ? ((ErrorResult) value).exception : null;
    }
}
