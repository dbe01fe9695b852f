// Stand-in for an event store's query selector: picks the entries in the state with this code.
package unnamed;

public final class q52 {
    public final int code;

    public q52(int code) {
        this.code = code;
    }
}
