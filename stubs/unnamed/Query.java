// Stand-in for a document-database client's SQL query helper: a statement with bound string arguments.
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.function.Consumer;

public class Query {
    final SQLiteDatabase db;
    final String sql;
    final String[] args;

    public Query(SQLiteDatabase db, String sql, String... args) {
        this.db = db;
        this.sql = sql;
        this.args = args;
    }

    // An open cursor over the rows; the caller closes it.
    public Cursor execute() {
        return db.rawQuery(sql, args);
    }

    public void forEachRow(Consumer<Cursor> handler) {
        try (Cursor cursor = execute()) {
            while (cursor.moveToNext()) {
                handler.accept(cursor);
            }
        }
    }
}
