// Stand-in for a media library's network-type listener that forwards to its bandwidth meter.
package unnamed;

public class ConnectivityHolder {
    public final ConnectivityState state;

    public ConnectivityHolder(ConnectivityState state) {
        this.state = state;
    }
}
