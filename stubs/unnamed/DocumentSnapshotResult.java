// Stand-in for the Firestore SDK's QuerySnapshot: a query's result bound to the query and database.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public class DocumentSnapshotResult {
    public final DatabaseKey query;
    public final QueryResponse response;
    public final FirebaseFirestore firestore;

    public DocumentSnapshotResult(DatabaseKey query, QueryResponse response, FirebaseFirestore firestore) {
        this.query = query;
        this.response = response;
        this.firestore = firestore;
    }
}
