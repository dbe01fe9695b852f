// Stand-in for a document-database client's user identity.
package unnamed;

public class UserKey {
    public final String uid;

    public UserKey(String uid) {
        this.uid = uid;
    }
}
