// Stand-in for PerfMark's TaskCloseable (a no-op when tracing is off).
package unnamed;

public final class Scope {
}
