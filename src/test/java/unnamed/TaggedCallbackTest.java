package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

/**
 * Checks TaggedCallback, which picks its behaviour from an integer tag and the object it wraps,
 * across the interfaces it implements. These cover task continuations, database jobs, host-API
 * replies, channel replies, class matching, sample consumption, progress reporting, completion
 * hooks and frame forwarding. Each test builds a callback from a target and a tag, calls one
 * method and inspects the target or the reply. Tasks come from done already finished, so no test
 * waits on another thread.
 */
@RunWith(RobolectricTestRunner.class)
public class TaggedCallbackTest {
    /**
     * Returns an already finished task. An Exception argument fails it, and anything else, null
     * included, becomes its result.
     */
    private static Task<Object> done(Object result) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        if (result instanceof Exception) {
            source.trySetException((Exception) result);
        } else {
            source.trySetResult(result);
        }
        return source.getTask();
    }

    /**
     * Builds a document response from a key, a version and a FOUND or MISSING kind.
     */
    private static DocumentResponse doc(String key, long version, int kind) {
        return new DocumentResponse(new DocumentKey(key), new SnapshotVersion(version), kind);
    }

    @Test
    public void thenBuildsSnapshotsAndGuardsTransactionReads() throws Exception {
        FirebaseFirestore db = new FirebaseFirestore();
        QueryResponse response = new QueryResponse();
        // Tag 10 wraps the task result together with the key's database and a query that carries
        // the key's project id.
        DocumentSnapshotResult result = (DocumentSnapshotResult) new TaggedCallback(new DatabaseKey("q", db), 10).then(done(response));
        assertSame(response, result.response);
        assertSame(db, result.firestore);
        assertEquals("q", result.query.projectId);

        TransactionHolder tx = new TransactionHolder();
        TaggedCallback reads = new TaggedCallback(tx, 18);
        // Tag 18 records a version per read document. A found document keeps its own version, and
        // a missing one gets SnapshotVersion.NONE.
        reads.then(done(Arrays.asList(doc("a", 1, DocumentResponse.FOUND), doc("b", 7, DocumentResponse.MISSING))));
        assertEquals(new SnapshotVersion(1), tx.versions.get(new DocumentKey("a")));
        assertEquals(SnapshotVersion.NONE, tx.versions.get(new DocumentKey("b")));
        // Reading a at version 1 again matches the recorded version and passes.
        reads.then(done(Collections.singletonList(doc("a", 1, DocumentResponse.FOUND))));
        try {
            // Reading a at version 2 conflicts with the recorded 1, so the read fails with
            // ABORTED.
            reads.then(done(Collections.singletonList(doc("a", 2, DocumentResponse.FOUND))));
            fail();
        } catch (FirestoreException e) {
            assertEquals(FirestoreCode.ABORTED, e.code);
        }

        TaggedCallback lookup = new TaggedCallback(new LookupRequest(db), 0);
        DocumentResponse found = doc("c", 3, DocumentResponse.FOUND);
        assertSame(found, ((DocumentSnapshotImpl) lookup.then(done(Collections.singletonList(found)))).document);
        // A missing document still yields a snapshot with its key but no document.
        DocumentSnapshotImpl missing = (DocumentSnapshotImpl) lookup.then(done(Collections.singletonList(doc("d", 0, DocumentResponse.MISSING))));
        assertEquals(new DocumentKey("d"), missing.key);
        assertNull(missing.document);
        Exception cause = new IllegalStateException("offline");
        try {
            // A failed task rethrows the very same exception.
            lookup.then(done(cause));
            fail();
        } catch (IllegalStateException e) {
            assertSame(cause, e);
        }
        try {
            // An empty result list is not accepted and raises an AssertionError.
            lookup.then(done(Collections.emptyList()));
            fail();
        } catch (AssertionError expected) {
        }
    }

    @Test
    public void runTaskResetsMetricsAndDeletesActiveEntries() {
        long[] now = {5};
        // The clock reads now[0], so the value set just before runTask is the one stored as the
        // upload time.
        StorageHelper helper = new StorageHelper(RuntimeEnvironment.getApplication(), null, () -> now[0]);
        SQLiteDatabase db = helper.openDatabase();
        db.execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?)", new Object[]{"src", 1, 3});
        now[0] = 42;
        // Tag 20 deletes every dropped-event row and stamps last_metrics_upload_ms with the
        // clock's 42.
        new TaggedCallback(new DbHolder(helper), 20).runTask();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        assertEquals(42, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));

        // Each row pairs an _id with a second column. Ids 1 and 3 have 1 there, and id 2 has 0.
        for (int[] row : new int[][]{{1, 1}, {2, 0}, {3, 1}}) {
            db.execSQL("INSERT INTO entries VALUES (?, ?)", new Object[]{row[0], row[1]});
        }
        new TaggedCallback(new Batch(helper, new Dao(helper)), 29).runTask();
        // Only row 2 remains, so tag 29 deleted the rows whose second column is 1. group_concat
        // yields the text 2, which reads as the long 2.
        assertEquals(2, DatabaseUtils.longForQuery(db, "SELECT group_concat(_id) FROM entries", null));
    }

    @Test
    public void hostApiRegistersInstancesAndRepliesOnce() {
        WebStorageApi api = new WebStorageApi();
        List<Object> replies = new ArrayList<>();
        // Tag 3 registers a new WebStorage under the id from the message and replies with a list
        // holding null.
        new TaggedCallback(new WebStorageRequest(new HostRegistrar(api)), 3).respondWithResult(Arrays.asList(5L), replies::add);
        assertTrue(api.instances.get(5L) instanceof WebStorage);
        WebStorageCallRequest request = new WebStorageCallRequest(new HostRegistrar(api));
        // Tag 1 registers a quota callback whose api field points back at the request.
        new TaggedCallback(request, 1).respondWithResult(Arrays.asList(6L), replies::add);
        assertSame(request, ((QuotaCallback) api.instances.get(6L)).api);
        // A second registration of id 6 is refused. The reply is the IllegalArgumentException's
        // name, its text, and the cause-and-stack text.
        new TaggedCallback(request, 1).respondWithResult(Arrays.asList(6L), replies::add);
        WebStorageApi refusing = new WebStorageApi() {
            @Override
            public void applyTo(long id, Object instance) {
                throw new FlutterError("denied", "no", "d");
            }
        };
        // A FlutterError thrown by the host is replied with its own code, message and details
        // instead of being wrapped.
        new TaggedCallback(new WebStorageRequest(new HostRegistrar(refusing)), 3).respondWithResult(Arrays.asList(7L), replies::add);
        assertEquals(4, replies.size());
        assertEquals(Collections.singletonList(null), replies.get(0));
        assertEquals(Collections.singletonList(null), replies.get(1));
        List<?> error = (List<?>) replies.get(2);
        assertEquals("IllegalArgumentException", error.get(0));
        assertEquals("java.lang.IllegalArgumentException: Identifier has already been added: 6", error.get(1));
        assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: java.lang.IllegalArgumentException"));
        assertEquals(Arrays.asList("denied", "no", "d"), replies.get(3));
    }

    @Test
    public void pigeonReplyBecomesResult() {
        List<PigeonResult> got = new ArrayList<>();
        Function1 callback = r -> got.add((PigeonResult) r);
        // A three-element reply becomes an error built from code, message and details.
        new TaggedCallback(callback, 4).onPigeonReply(Arrays.asList("code", "message", "details"));
        // An empty reply is a success carrying Unit.
        new TaggedCallback(callback, 4).onPigeonReply(Collections.emptyList());
        // A null reply means the channel answered nothing. The error is channel-error and names
        // the newInstance channel.
        new TaggedCallback(callback, 4).onPigeonReply(null);
        FlutterError error = (FlutterError) got.get(0).error;
        assertEquals(Arrays.asList("code", "message", "details"), Arrays.asList(error.code, error.message, error.details));
        assertFalse(got.get(1).failed);
        assertSame(Unit.INSTANCE, got.get(1).value);
        FlutterError channel = (FlutterError) got.get(2).error;
        assertEquals("channel-error", channel.code);
        assertTrue(channel.message.contains("webview_flutter_android.WebView.pigeon_newInstance"));
    }

    @Test
    public void viewMatcherAcceptsAnyListedClass() {
        Context context = RuntimeEnvironment.getApplication();
        TaggedCallback matcher = new TaggedCallback(new Class[]{ImageView.class, TextView.class}, 0);
        // Button extends TextView, so a subclass of a listed class matches.
        assertTrue(matcher.isInstanceOfAny(new Button(context)));
        assertFalse(matcher.isInstanceOfAny(new View(context)));
        assertFalse(matcher.isInstanceOfAny(null));
    }

    @Test
    public void acceptStoresEverySampleAndDeliversDueOnes() {
        SampleBuffer buffer = new SampleBuffer();
        // Samples whose last field reaches this deadline are written to output. Earlier ones are
        // only stored.
        buffer.deadline = 5000;
        TaggedCallback consumer = new TaggedCallback(buffer, 15);
        // 4999 falls short of the 5000 deadline, so the frame is stored but nothing is written.
        consumer.accept(new TimedFrame(Arrays.asList("early"), 1000, new TimeBase(3999), 4999));
        assertEquals(1, buffer.samples.size());
        assertEquals(0, buffer.output.size());
        TimedFrame due = new TimedFrame(Arrays.asList("due"), 2000, new TimeBase(3000), 5000);
        // At 5000 the frame is stored with its time of 2000. Its payload, encoded with its time
        // base, is written to output.
        consumer.accept(due);
        assertEquals(2000, buffer.samples.get(1).timeUs);
        assertArrayEquals(Codec.encode(due.payload, due.base), buffer.output.toByteArray());
    }

    @Test
    public void progressGoesToSinkOrToAllListeners() {
        ProgressHolder holder = new ProgressHolder();
        List<String> heard = new ArrayList<>();
        holder.reporter.add(v -> heard.add("listener " + v));
        ProgressSink sink = v -> heard.add("sink " + v);
        // Tag 14 reports only to the given sink. Tag 0 reports to the sink and then to every
        // listener, which gives sink 1, sink 2, listener 2.
        new TaggedCallback(holder, 14).reportProgress(1, sink);
        new TaggedCallback(holder, 0).reportProgress(2, sink);
        assertEquals(Arrays.asList("sink 1", "sink 2", "listener 2"), heard);
    }

    @Test
    public void completionHooksReleaseCompleteAndCancel() {
        // Tag 26 passes its Intent to FragmentBase.handleIntent whatever the task's outcome.
        PowerManager power = RuntimeEnvironment.getApplication().getSystemService(PowerManager.class);
        Intent intent = new Intent("work");
        // The wake lock sits in a static map keyed by the intent, so its removal shows the intent
        // was handled.
        FragmentBase.held.put(intent, power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test:work"));
        new TaggedCallback(intent, 26).onComplete(done(new Exception("failed")));
        assertFalse(FragmentBase.held.containsKey(intent));

        IntentTaskHolder holder = new IntentTaskHolder(intent);
        // Tag 27 completes the holder's own completion source successfully.
        new TaggedCallback(holder, 27).onComplete(done(null));
        assertTrue(holder.completionSource.getTask().isSuccessful());

        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        ScheduledFuture<?> timeout = timer.schedule(() -> { }, 1, TimeUnit.HOURS);
        // Tag 0 over a future cancels it when the task completes, so the hour-long timeout never
        // runs.
        new TaggedCallback(timeout, 0).onComplete(done(null));
        assertTrue(timeout.isCancelled());
        timer.shutdownNow();
    }

    @Test
    public void frameGoesToSourceCapturePath() {
        List<VideoFrame> captured = new ArrayList<>();
        VideoFrame frame = new VideoFrame();
        // Tag 0 over a video source passes the frame unchanged into the source's capture path.
        new TaggedCallback(new VideoSource(captured::add), 0).onFrame(frame);
        assertEquals(Collections.singletonList(frame), captured);
    }
}
