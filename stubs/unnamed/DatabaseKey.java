// Stand-in for the Firestore SDK's Query: a query bound to its database instance.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public class DatabaseKey {
    public final Object projectId;
    public final FirebaseFirestore databaseId;

    public DatabaseKey(Object projectId, FirebaseFirestore databaseId) {
        this.projectId = projectId;
        this.databaseId = databaseId;
    }
}
