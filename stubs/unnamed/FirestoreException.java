// Stand-in for the Firestore SDK's FirebaseFirestoreException: an error with its status code.
package unnamed;

public class FirestoreException extends Exception {
    public final FirestoreCode code;

    public FirestoreException(String message, FirestoreCode code) {
        super(message);
        this.code = code;
    }
}
