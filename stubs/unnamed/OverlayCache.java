// Stand-in for a document-database client's per-user overlay cache: save keeps the latest batch for a document.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class OverlayCache {
    private final SQLiteDatabase db;
    private final String uid;

    public OverlayCache(SQLiteDatabase db, String uid) {
        this.db = db;
        this.uid = uid;
    }

    public void save(String path, int batchId) {
        db.execSQL("INSERT OR REPLACE INTO document_overlays (uid, path, largest_batch_id) VALUES (?, ?, ?)", new Object[]{uid, path, batchId});
    }
}
