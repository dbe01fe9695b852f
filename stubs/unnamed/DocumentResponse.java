// Stand-in for the Firestore SDK's MutableDocument: a read document that is found, known missing or unknown.
package unnamed;

public class DocumentResponse {
    public static final int FOUND = 0, MISSING = 1, UNKNOWN = 2;
    public final DocumentKey key;
    public final SnapshotVersion version;
    public final int kind;

    public DocumentResponse(DocumentKey key, SnapshotVersion version, int kind) {
        this.key = key;
        this.version = version;
        this.kind = kind;
    }

    public boolean exists() {
        return kind == FOUND;
    }

    public boolean isMissing() {
        return kind == MISSING;
    }

    @Override
    public String toString() {
        return "Document{key=" + key + ", version=" + version + ", kind=" + kind + "}";
    }
}
