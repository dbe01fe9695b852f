// Stand-in for a stream relay's close event: the close code and reason.
package unnamed;

public final class FinishEvent extends Event {
    public final int code;
    public final String reason;

    public FinishEvent(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
