/* Stand-in for a document-database client's SQLite persistence: the schema (version `version`) and
 * runTransaction, which runs a body in one transaction, commits it and returns its result; a throwing
 * body rolls back and the error propagates.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.function.Supplier;

public class LocalDatabase extends SQLiteOpenHelper {
    public static final int version = 1;

    public LocalDatabase(Context context, String name) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE data_migrations (migration_name TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE mutation_queues (uid TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE mutations (uid TEXT, batch_id INTEGER, paths TEXT, PRIMARY KEY (uid, batch_id))");
        db.execSQL("CREATE TABLE remote_documents (path TEXT PRIMARY KEY, contents TEXT)");
        db.execSQL("CREATE TABLE document_overlays (uid TEXT, path TEXT, largest_batch_id INTEGER, PRIMARY KEY (uid, path))");
        db.execSQL("CREATE TABLE target_documents (target_id INTEGER, path TEXT, PRIMARY KEY (target_id, path))");
        db.execSQL("CREATE TABLE index_entries (path TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // The name labels the transaction for the reader; SQLite transactions have none.
    public <T> T runTransaction(String name, Supplier<T> body) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            T result = body.get();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
