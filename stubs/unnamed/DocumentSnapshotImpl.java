// Stand-in for the Firestore SDK's DocumentSnapshot: one document (null when missing) of a database.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public class DocumentSnapshotImpl {
    public final FirebaseFirestore firestore;
    public final DocumentKey key;
    public final DocumentResponse document;
    public final boolean fromCache;
    public final boolean hasPendingWrites;

    public DocumentSnapshotImpl(FirebaseFirestore firestore, DocumentKey key, DocumentResponse document, boolean fromCache, boolean hasPendingWrites) {
        this.firestore = firestore;
        this.key = key;
        this.document = document;
        this.fromCache = fromCache;
        this.hasPendingWrites = hasPendingWrites;
    }
}
