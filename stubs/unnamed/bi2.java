// Stand-in for the Firestore SDK's SnapshotVersion: a document version in microseconds; b is "no version".
package unnamed;

public final class bi2 {
    public static final bi2 b = new bi2(0);
    public final long micros;

    public bi2(long micros) {
        this.micros = micros;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof bi2 && ((bi2) o).micros == micros;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(micros);
    }

    @Override
    public String toString() {
        return "SnapshotVersion(" + micros + ")";
    }
}
