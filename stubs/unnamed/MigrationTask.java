// Stand-in for a document-database client's data-migration step over its SQLite persistence.
package unnamed;

public class MigrationTask {
    public final SqliteDb db;

    public MigrationTask(SqliteDb db) {
        this.db = db;
    }
}
