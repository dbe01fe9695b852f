// Stand-in for a document-database client's remote document cache: filter reads the given paths (null when absent).
package unnamed;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Serializer {
    private final LocalDatabase database;

    public Serializer(LocalDatabase database) {
        this.database = database;
    }

    public Map<String, String> filter(Set<String> paths) {
        Map<String, String> documents = new HashMap<>();
        for (String path : paths) {
            try (Cursor c = database.getReadableDatabase().rawQuery("SELECT contents FROM remote_documents WHERE path = ?", new String[]{path})) {
                documents.put(path, c.moveToFirst() ? c.getString(0) : null);
            }
        }
        return documents;
    }
}
