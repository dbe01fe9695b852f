// Stand-in for the Firestore SDK's DocumentKey: a document's path, compared by value.
package unnamed;

public final class t40 {
    public final String path;

    public t40(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof t40 && ((t40) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
