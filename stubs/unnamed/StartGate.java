// Stand-in for a library's start switch: TaskDispatcher's default kind starts the starter when enabled.
package unnamed;

public final class StartGate {
    public boolean enabled;
    public Startable starter;
}
