// Stand-in for the Firestore SDK's DocumentReference: a single-document lookup in a database.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public class LookupRequest {
    public final FirebaseFirestore firestore;

    public LookupRequest(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }
}
