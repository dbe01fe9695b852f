// Stand-in for a document-database client's timer ids of its async queue.
package unnamed;

public enum TaskType {
    INDEX_BACKFILL,
    GARBAGE_COLLECTION
}
