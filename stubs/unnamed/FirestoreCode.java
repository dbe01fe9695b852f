// Stand-in for the Firestore SDK's FirebaseFirestoreException.Code (only the code this project raises).
package unnamed;

public enum FirestoreCode {
    ABORTED
}
