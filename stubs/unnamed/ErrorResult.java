// Stand-in for the Kotlin stdlib's Result.Failure: the failure marker a Result holds instead of a value.
package unnamed;

public final class ErrorResult {
    public final Throwable exception;

    public ErrorResult(Throwable exception) {
        this.exception = exception;
    }
}
