// Stand-in for a document-database client's transaction function: runs the user's update on a transaction.
package unnamed;

import com.google.android.gms.tasks.Task;

public interface Mapper {
    Task<?> apply(Request transaction);
}
