// Stand-in for an event store's synchronization guard: runs a unit of work inside one transaction of its database.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class Dispatcher {
    private final StorageHelper helper;

    public Dispatcher(StorageHelper helper) {
        this.helper = helper;
    }

    public Object dispatch(TaskRunner work) {
        SQLiteDatabase db = helper.openDatabase();
        db.beginTransaction();
        try {
            Object result = work.runTask();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
