// Stand-in for the Firestore SDK's Transaction: the version of each document it has read.
package unnamed;

import java.util.HashMap;

public class TransactionHolder {
    public final HashMap<DocumentKey, SnapshotVersion> versions = new HashMap<>();
}
