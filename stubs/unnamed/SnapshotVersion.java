// Stand-in for the Firestore SDK's SnapshotVersion: a document version in microseconds; NONE is "no version".
package unnamed;

public final class SnapshotVersion {
    public static final SnapshotVersion NONE = new SnapshotVersion(0);
    public final long micros;

    public SnapshotVersion(long micros) {
        this.micros = micros;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SnapshotVersion && ((SnapshotVersion) o).micros == micros;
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
