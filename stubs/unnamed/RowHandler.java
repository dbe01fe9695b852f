// Stand-in for a document-database client's row lambda (kind 1, the only one made): flags a pending BUILD_OVERLAYS row.
package unnamed;

import android.database.Cursor;

import java.util.function.Consumer;

public class RowHandler implements Consumer<Cursor> {
    private final Boolean[] found;

    public RowHandler(Boolean[] found, int kind) {
        this.found = found;
    }

    @Override
    public void accept(Cursor row) {
        if ("BUILD_OVERLAYS".equals(row.getString(0))) {
            found[0] = Boolean.TRUE;
        }
    }
}
