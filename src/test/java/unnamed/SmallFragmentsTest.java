/*
 * Tests a set of small pieces, each on its own: a binder stub's transaction dispatch, a parcelable
 * Intent wrapper's layout, a completed-continuation value class, an event guard, two shared
 * holders, a buffered flush task and a removal action. Each test builds its object directly, feeds
 * it hand-made input and checks lists, parcels, streams or state objects, so no state is shared
 * between tests.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Small fragments, FlushWriteTask and RemovalAction. */
@RunWith(RobolectricTestRunner.class)
public class SmallFragmentsTest {
    static final class Declared extends Event {}

    @Test
    public void serviceStubDeliversCodeOneAndAnswersTheDescriptor() throws Exception {
        List<Object> got = new ArrayList<>();
        // The callback appends the code and extras it receives, so got ends up holding exactly the
        // two arguments that code 1 delivers.
        ServiceStub stub = new ServiceStub((code, extras) -> got.addAll(Arrays.asList(code, extras)));
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        // The interface token has to come first in the parcel. The int 7 and the typed Bundle
        // after it are the arguments that come out in got.
        data.writeInterfaceToken(ServiceInterface.DESCRIPTOR);
        data.writeInt(7);
        data.writeTypedObject(new Bundle(), 0);
        assertTrue(stub.transact(1, data, reply, 0));
        assertTrue(got.get(0).equals(7) && got.get(1) instanceof Bundle);
        assertFalse(stub.transact(2, data, reply, 0));
        // The interface transaction answers by writing the descriptor string into reply, and code
        // 2 above is not handled, so it returns false.
        assertTrue(stub.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        assertEquals(ServiceInterface.DESCRIPTOR, reply.readString());
    }

    @Test
    public void capturedIntentIsFieldOneInAHeaderAndRebuilt() {
        Parcel parcel = Parcel.obtain();
        new CapturedIntent(new Intent("a.b")).writeToParcel(parcel, 0);
        // Offset 4 skips the first int. The int there must equal the parcel size minus 8, which is
        // the length of everything after the two leading ints. The next int has 1 in its low 16
        // bits.
        parcel.setDataPosition(4);
        assertEquals(parcel.dataSize() - 8, parcel.readInt());
        assertEquals(0xFFFF0001, parcel.readInt());
        parcel.setDataPosition(0);
        assertEquals("a.b", CapturedIntent.CREATOR.createFromParcel(parcel).intent.getAction());
    }

    @Test
    public void completedContinuationKeepsCopiesComparesAndPrints() {
        CancelCallback handler = new CancelCallback() {};
        CancellationListener listener = new CancellationListener() {};
        Throwable cause = new Throwable("c");
        // Built with the int 6, this value equals the form with a null handler, listener and
        // resume that keeps only the cause. Under that mask the two passed-in callbacks are
        // dropped.
        CompletedContinuation kept = new CompletedContinuation("r", handler, listener, cause, 6);
        assertEquals(new CompletedContinuation("r", null, null, null, cause), kept);
        assertNotEquals(new CompletedContinuation("r", handler, null, null, cause), kept);
        CompletedContinuation source = new CompletedContinuation("r", handler, listener, "t", cause);
        // copy with null arguments and 2 keeps the result, handler, listener and "t" but clears
        // the cause.
        assertEquals(new CompletedContinuation("r", handler, listener, "t", null), CompletedContinuation.copy(source, null, null, 2));
        // 923521 is 31 to the fourth power. That is what you get by starting from the result's
        // hash of 1 and folding in four null fields as 0 with a multiplier of 31.
        assertEquals(923521, new CompletedContinuation(1, null, null, null, null).hashCode());
        assertTrue(kept.toString().endsWith("idempotentResume=null, cancelCause=java.lang.Throwable: c)"));
    }

    @Test
    public void declaredEventGuardForwardsOnlyDeclaredEvents() {
        List<Event> published = new ArrayList<>();
        DeclaredEventGuard guard = new DeclaredEventGuard(Collections.singleton(Declared.class), published::add);
        Event declared = new Declared(), other = new Event();
        guard.publish(declared);
        assertEquals(Arrays.asList(declared), published);
        // A class outside the declared set is rejected, and the message embeds the event's
        // toString.
        Exception e = assertThrows(IllegalArgumentException.class, () -> guard.publish(other));
        assertEquals("Attempting to publish an undeclared event " + other + ".", e.getMessage());
    }

    @Test
    public void smallHoldersCheckAndShare() {
        assertThrows(IllegalArgumentException.class, () -> new EjectionConfig(new EjectionSettings(null), null, 1));
        var app = RuntimeEnvironment.getApplication();
        // A ContextWrapper still leads to the application itself being stored. A later call with
        // the application returns the same Store, so one instance is shared across contexts.
        Store store = StoreProvider.getInstance(new ContextWrapper(app));
        assertSame(app, store.context);
        assertSame(store, StoreProvider.getInstance(app));
        assertTrue(Sentinel.INSTANCE.equals(new Sentinel()));
    }

    @Test
    public void flushWriteTaskWritesCompleteSegmentsThenAllAndFlushes() {
        QueuedSink[] ref = new QueuedSink[1];
        int[] flushes = {0};
        // Each write(byte[]) adds 2 to the sink's queuedCount, so the count after a run shows how
        // many array writes happened. Flushes are counted, not forwarded.
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            public void write(byte[] bytes) {
                write(bytes, 0, bytes.length);
                ref[0].queuedCount += 2;
            }
            public void flush() {
                flushes[0]++;
            }
        };
        QueuedSink sink = ref[0] = new QueuedSink(new BufferWriter(out));
        sink.buffer.write(new byte[DataBuffer.SEGMENT + 10]);
        sink.queuedCount = 5;
        sink.scheduledWrite = sink.scheduledFlush = true;
        // Kind 0 writes only the one full segment. The 5 set above is taken out of queuedCount,
        // leaving the 2 from one write. The 10-byte tail stays buffered, scheduledWrite clears and
        // nothing is flushed.
        new FlushWriteTask(sink, 0).run();
        assertEquals(2, sink.queuedCount);
        assertEquals(DataBuffer.SEGMENT, out.size());
        assertFalse(sink.scheduledWrite || flushes[0] > 0);
        // Kind 1 writes the 10-byte tail as well, flushes exactly once, clears scheduledFlush and
        // empties the buffer.
        new FlushWriteTask(sink, 1).run();
        assertEquals(DataBuffer.SEGMENT + 10, out.size());
        assertFalse(sink.scheduledFlush || flushes[0] != 1 || sink.buffer.size != 0);
    }

    @Test
    public void removalActionMarksRemovedThenPostsTheRequestTask() {
        // Both kinds 0 and 1 must mark the state removed and post a message with what 0 to the
        // executor's queue.
        for (int kind = 0; kind < 2; kind++) {
            RemovalExecutor executor = new RemovalExecutor(Looper.getMainLooper());
            RemovalState state = new RemovalState();
            new RemovalAction(state, executor, new Request(null), kind).remove();
            assertTrue(state.removed && executor.queue.hasMessages(0));
        }
    }
}
