// Stand-in for PerfMark's static tracer with tracing off: starting a task does nothing and the scope is a no-op.
package unnamed;

public final class TraceSession {
    public static final Scope scope = new Scope();

    private TraceSession() {
    }

    public static void init() {
    }

    public static void begin() {
    }
}
