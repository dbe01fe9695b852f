/* Stand-in for two document-database client classes under one name: a user's mutation queue (a Query over
 * that user's batches; fetch reads them in batch order) and a transaction runner (its backend provider, the
 * user's function, the queue it runs on, the attempts left and the task it completes).
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;

public class ListSource extends Query {
    public final RequestProvider provider;
    public final Mapper mapper;
    public final Scheduler scheduler;
    public final TaskCompletionSource<Object> result = new TaskCompletionSource<>();
    public int attemptsRemaining;

    public ListSource(Query batches) {
        super(batches.db, batches.sql, batches.args);
        provider = null;
        mapper = null;
        scheduler = null;
    }

    public ListSource(RequestProvider provider, Mapper mapper, Scheduler scheduler, int attempts) {
        super(null, null);
        this.provider = provider;
        this.mapper = mapper;
        this.scheduler = scheduler;
        attemptsRemaining = attempts;
    }

    public ArrayList<Mutation> fetch() {
        ArrayList<Mutation> batches = new ArrayList<>();
        forEachRow(row -> batches.add(new Mutation(row.getInt(0), row.getString(1))));
        return batches;
    }
}
