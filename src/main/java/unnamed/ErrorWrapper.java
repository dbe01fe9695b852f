/*
 * A BaseError that carries only an integer error code, set at construction.
 */
package unnamed;

public final class ErrorWrapper extends BaseError {
    public final int errorCode;

    public ErrorWrapper(int errorCode) {
        this.errorCode = errorCode;
    }
}
