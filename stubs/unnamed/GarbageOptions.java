// Stand-in for a document-database client's garbage collector: removes cached documents that no target references.
package unnamed;

public class GarbageOptions {
    public GarbageResult collect(LocalDatabase database) {
        int removed = database.getWritableDatabase().compileStatement(
                "DELETE FROM remote_documents WHERE path NOT IN (SELECT path FROM target_documents)").executeUpdateDelete();
        return new GarbageResult(removed);
    }
}
