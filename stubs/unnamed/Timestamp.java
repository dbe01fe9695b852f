// Stand-in for the protobuf Timestamp message: seconds and nanos, zero by default.
package unnamed;

public final class Timestamp {
    private static final Timestamp DEFAULT_INSTANCE = new Timestamp(0, 0);
    public final long seconds;
    public final int nanos;

    public Timestamp(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    public static Timestamp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
