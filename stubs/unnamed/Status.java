// Stand-in for a stream relay's status value (4: failed).
package unnamed;

public class Status {
    public final int value;

    public Status(int value) {
        this.value = value;
    }
}
