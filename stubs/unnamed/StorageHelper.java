/* Stand-in for an event store's SQLite helper. Tables: the dropped-event counters, the one-row global
 * state, and the stored entries with their state code, which query(StateSelector) reads by state.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.List;

public class StorageHelper extends SQLiteOpenHelper {
    public final MetricsClock metrics;

    public StorageHelper(Context context, String name, MetricsClock metrics) {
        super(context, name, null, 1);
        this.metrics = metrics;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{metrics.uploadTimestamp()});
        db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY, state INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase openDatabase() {
        return getWritableDatabase();
    }

    /** The entries whose state is the selector's code. */
    public List<Entry> query(StateSelector selector) {
        List<Entry> entries = new ArrayList<>();
        try (Cursor c = openDatabase().rawQuery("SELECT _id, state FROM entries WHERE state = ?", new String[]{String.valueOf(selector.code)})) {
            while (c.moveToNext()) {
                entries.add(new Entry(c.getLong(0), c.getInt(1)));
            }
        }
        return entries;
    }
}
