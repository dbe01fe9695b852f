// Stand-in for a document-database client's index backfiller: each run indexes at most maxDocuments unindexed documents.
package unnamed;

import android.database.sqlite.SQLiteStatement;

public class BackfillStore {
    public final LocalDatabase database;
    private final int maxDocuments;

    public BackfillStore(LocalDatabase database, int maxDocuments) {
        this.database = database;
        this.maxDocuments = maxDocuments;
    }

    // Returns the number of documents written to the index.
    public int writeIndexEntries() {
        SQLiteStatement insert = database.getWritableDatabase().compileStatement(
                "INSERT INTO index_entries (path) SELECT path FROM remote_documents WHERE path NOT IN (SELECT path FROM index_entries) ORDER BY path LIMIT ?");
        insert.bindLong(1, maxDocuments);
        return insert.executeUpdateDelete();
    }
}
