/*
 * Runs ActionRunner against document-store jobs on a SQLite database from SqliteDb, then checks
 * the rows and the scheduling that result. A backfill job indexes documents up to its limit.
 * Garbage collection keeps only documents that a target references. A state timer changes state
 * from one starting value and throws from another. The overlay migration runs only when its
 * data_migrations marker is present. A transaction runner retries a failed attempt while retries
 * remain. The tests whose jobs re-arm through the shared Scheduler inspect the scheduled task and
 * cancel it, and the database is closed after every test.
 */
package unnamed;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// ActionRunner kinds 2, 4, 6, 16 and 22: the document database's scheduled jobs, timer and transactions.
@RunWith(RobolectricTestRunner.class)
public class ActionRunnerDocumentStoreTest {
    /**
     * JUnit builds a new test instance for each method, so every test gets its own database handle
     * and scheduler.
     */
    private final SqliteDb db = new SqliteDb(RuntimeEnvironment.getApplication(), null);
    private final SQLiteDatabase sql = db.getWritableDatabase();
    private final Scheduler scheduler = new Scheduler();

    @After
    public void close() {
        db.close();
    }

    /**
     * Returns the first column of every row, read as a string.
     */
    private List<String> rows(String query) {
        List<String> out = new ArrayList<>();
        try (Cursor c = sql.rawQuery(query, null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    private void exec(String statement, Object... args) {
        sql.execSQL(statement, args);
    }

    @Test
    public void backfillIndexesAtMostItsLimitAndReArmsInAMinute() {
        // Three documents against a limit of two, so one must be left unindexed.
        for (String p : new String[]{"a", "b", "c"}) exec("INSERT INTO remote_documents VALUES (?, '')", p);
        BackfillJob job = new BackfillJob(new BackfillStore(db, 2), scheduler);
        new ActionRunner(job, 2).run();
        assertEquals(List.of("a", "b"), rows("SELECT path FROM index_entries ORDER BY path"));
        // A delay above 59 seconds shows the job re-armed for about a minute, and cancel returning
        // true shows the task had not run yet.
        assertTrue(job.scheduledTask.getDelay(TimeUnit.MILLISECONDS) > 59000);
        assertTrue(job.scheduledTask.cancel(false));
    }

    @Test
    public void garbageCollectionDropsUntargetedDocumentsAndReArms() {
        // Target 1 references only "a", which leaves "b" as the document to collect.
        exec("INSERT INTO remote_documents VALUES ('a', ''), ('b', '')");
        exec("INSERT INTO target_documents VALUES (1, 'a')");
        GarbageJob job = new GarbageJob(new GarbageStore(db), new GarbageOptions(), scheduler);
        new ActionRunner(job, 4).run();
        assertEquals(List.of("a"), rows("SELECT path FROM remote_documents"));
        assertTrue(job.started);
        // A delay above 299 seconds puts the next run about five minutes away.
        assertTrue(job.scheduledTask.getDelay(TimeUnit.MILLISECONDS) > 299000);
        job.scheduledTask.cancel(false);
    }

    @Test
    public void onlineStateTimeoutGoesOfflineOnlyFromUnknown() {
        List<Object> states = new ArrayList<>();
        StateTimer timer = new StateTimer(s -> states.add(s));
        // From its initial state the timer moves to 3 and reports that value once to its listener.
        new ActionRunner(timer, 6).run();
        assertEquals(3, timer.state);
        assertEquals(List.of(3), states);
        timer.state = 2;
        // With the state set to 2, the timeout must throw instead of changing the state.
        assertThrows(IllegalStateException.class, () -> new ActionRunner(timer, 6).run());
    }

    @Test
    public void buildOverlaysMigrationSavesEachUsersOverlaysAndDeletesItsRow() {
        exec("INSERT INTO mutation_queues VALUES ('u1'), ('u2')");
        // The last column lists the paths that a batch touched, separated by commas, so "b" is
        // touched by both batch 1 and batch 2.
        exec("INSERT INTO mutations VALUES ('u1', 1, 'a,b'), ('u1', 2, 'b'), ('u2', 5, 'c')");
        // Without the BUILD_OVERLAYS row in data_migrations this first run writes no overlays.
        new ActionRunner(new MigrationTask(db), 16).run();
        assertTrue(rows("SELECT uid FROM document_overlays").isEmpty());
        exec("INSERT INTO data_migrations VALUES ('BUILD_OVERLAYS')");
        new ActionRunner(new MigrationTask(db), 16).run();
        // Each user and path gets one overlay carrying the largest batch id that touched it, so b
        // records 2 rather than 1; the marker row is removed afterwards.
        assertEquals(List.of("u1 a 1", "u1 b 2", "u2 c 5"),
                rows("SELECT uid || ' ' || path || ' ' || largest_batch_id FROM document_overlays ORDER BY uid, path"));
        assertTrue(rows("SELECT migration_name FROM data_migrations").isEmpty());
    }

    private static Object await(Task<Object> task) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The listener runs on the completing thread, and the wait is bounded to 5 seconds so a
        // task that never completes cannot hang the test.
        task.addOnCompleteListener(Runnable::run, t -> done.countDown());
        done.await(5, TimeUnit.SECONDS);
        // Hands back the exception instead of throwing it, so callers can assert on a failure like
        // any other value.
        return task.isSuccessful() ? task.getResult() : task.getException();
    }

    @Test
    public void transactionAttemptCommitsOrRetriesUntilAttemptsRunOut() throws Exception {
        RequestConfig backend = new RequestConfig();
        int[] calls = {0};
        Mapper update = tx -> {
            TaskCompletionSource<Object> source = new TaskCompletionSource<>();
            // The first attempt fails with an IOException; any later attempt writes doc as the
            // current call count and succeeds.
            if (++calls[0] == 1) {
                source.trySetException(new IOException("aborted"));
            } else {
                tx.writes.put("doc", calls[0]);
                source.trySetResult("done");
            }
            return source.getTask();
        };
        // The last argument sets how many retries follow a failed attempt; with 1, the second
        // attempt commits doc as 2 and yields "done".
        ListSource runner = new ListSource(new RequestProvider(backend), update, scheduler, 1);
        new ActionRunner(runner, 22).run();
        assertEquals("done", await(runner.result.getTask()));
        assertEquals(2, backend.documents.get("doc"));

        // Resetting the count makes the first attempt fail again, and with 0 retries that failure
        // becomes the result.
        calls[0] = 0;
        ListSource noRetry = new ListSource(new RequestProvider(backend), update, scheduler, 0);
        new ActionRunner(noRetry, 22).run();
        assertEquals("aborted", ((Exception) await(noRetry.result.getTask())).getMessage());
    }
}
