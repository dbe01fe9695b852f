// Stand-in for a document-database client's garbage-collection results.
package unnamed;

public class GarbageResult {
    public final int documentsRemoved;

    public GarbageResult(int documentsRemoved) {
        this.documentsRemoved = documentsRemoved;
    }
}
