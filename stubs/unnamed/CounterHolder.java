// Stand-in for a library object counting its pending work (ActionRunner kind 11 takes one off).
package unnamed;

public class CounterHolder {
    public int pending;
}
