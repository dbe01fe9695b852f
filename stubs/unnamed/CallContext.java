// Stand-in for a library's pending call: its result, which TaskDispatcher kind 4 answers as not implemented.
package unnamed;

public final class CallContext {
    public final Result result;

    public CallContext(Result result) {
        this.result = result;
    }
}
