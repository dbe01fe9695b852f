// Stand-in for a library's error handler: errors reach fail() once the handler is ready.
// onError drops errors that arrive while the handler is not ready.
package unnamed;

public abstract class ErrorHandler {
    public abstract boolean isReady();

    public abstract void fail(Throwable error);

    public void onError(Throwable error) {
        if (isReady()) fail(error);
    }
}
