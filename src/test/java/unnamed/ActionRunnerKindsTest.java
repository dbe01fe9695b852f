/*
 * Runs ActionRunner with its remaining kind numbers and checks that each one reaches the intended
 * target and leaves the expected state behind. Executors are passed as Runnable::run and the
 * runner is invoked directly, so the work happens on the test thread and results can be checked as
 * soon as run returns. Several cases build small targets in place, such as a relay fed by a lambda
 * reader, a seeded connectivity meter and a preference-backed queue. Kinds that cast to a concrete
 * class are checked both with a wrong target and with a real instance.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.view.View;

import com.cloudwebrtc.webrtc.record.FrameCapturer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;

// ActionRunner's other kinds: bandwidth meter, relay pump, process lifecycle, queue sync, intent timeout, forwarders.
@RunWith(RobolectricTestRunner.class)
public class ActionRunnerKindsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a one-shot runner for the target and kind and runs it on the calling thread.
     */
    private static void run(Object target, int kind) {
        new ActionRunner(target, kind).run();
    }

    @Test
    public void networkTypeChangeResetsTheMeterOnce() {
        // A connected Wi-Fi network and country "de" are the inputs the meter reads; the country
        // comes back upper-cased as "DE".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("de");
        ConnectivityState meter = new ConnectivityState(app, false);
        // Seeds an estimate under DE/2 together with a history entry and a running total, so the
        // reset has something to clear and report.
        meter.estimates.put("DE/2", 5400000L);
        meter.history.entries.add(new long[]{1});
        meter.totalDuration = 7;
        List<Object> samples = new ArrayList<>();
        meter.listeners.add(samples::add);
        ConnectivityHolder holder = new ConnectivityHolder(meter);
        PhoneStateObserver update = new PhoneStateObserver(holder, new NetworkTypeObserver(app));
        run(update, 5);
        assertEquals(2, meter.lastType);
        assertEquals("DE", meter.countryCode);
        assertEquals(5400000L, meter.mappedType);
        assertTrue(meter.history.entries.isEmpty());
        assertEquals(0, meter.totalDuration);
        // The single sample carries 0, the previous total of 7 and the estimate of 5400000 looked
        // up for DE/2.
        assertArrayEquals(new long[]{0, 7, 5400000L}, (long[]) samples.get(0));
        meter.history.entries.add(new long[]{1});
        // The second run sees the same network type, so the history entry added above survives.
        run(update, 5);
        assertEquals(1, meter.history.entries.size());
    }

    private static Relay relay(List<String> written, Function2 handler, String... chunks) {
        List<String> left = new ArrayList<>(Arrays.asList(chunks));
        // The reader lambda must reach the relay it feeds before the constructor has returned, so
        // it goes through this one-element array.
        Relay[] self = new Relay[1];
        self[0] = new Relay(() -> {
            // Once the chunks run out, the reader queues a 1000 "bye" finish and returns an empty
            // read; a null chunk throws IOException "lost".
            if (left.isEmpty()) {
                self[0].queue.add(new FinishEvent(1000, "bye"));
                return new byte[0];
            }
            if (left.get(0) == null) throw new IOException("lost");
            return left.remove(0).getBytes();
        }, new Sink() {
            @Override
            public void write(byte[] data) {
                written.add(new String(data));
            }

            @Override
            public void consume(TimedFrame frame) {
            }
        }, handler, Runnable::run);
        return self[0];
    }

    @Test
    public void relayPumpsChunksUntilFinishOrFailure() {
        List<String> written = new ArrayList<>();
        Relay ok = relay(written, null, "a", "b");
        run(ok, 7);
        assertEquals(List.of("a", "b"), written);
        assertEquals(Integer.valueOf(1000), ok.closeCode);
        assertEquals("bye", ok.closeReason);
        assertNull(ok.closeFailure);

        // Reuses written, so "c" is appended after a and b; the handler responds to the failure by
        // queueing a 1011 finish.
        Relay failing = relay(written, (r, result) -> ((Relay) r).queue.add(new FinishEvent(1011, "err")), "c", null);
        run(failing, 7);
        // Status 4 and the kept IOException mark the failed pump, while the close code comes from
        // the handler's event.
        assertEquals(4, failing.status.value);
        assertEquals("lost", failing.closeFailure.getMessage());
        assertEquals(Integer.valueOf(1011), failing.closeCode);
    }

    @Test
    public void processLifecyclePausesThenStops() {
        LifecycleCounter owner = new LifecycleCounter();
        // With one start still counted, kind 12 only pauses; once the count reaches 0 it stops.
        owner.startedCount = 1;
        owner.paused = owner.stopped = false;
        run(owner, 12);
        assertEquals(LifecycleEvent.ON_PAUSE, owner.registry.state);
        assertTrue(owner.paused && !owner.stopped);
        owner.startedCount = 0;
        run(owner, 12);
        assertEquals(LifecycleEvent.ON_STOP, owner.registry.state);
        assertTrue(owner.stopped);
    }

    @Test
    public void queueSyncAndIntentTimeout() {
        SharedPreferences prefs = app.getSharedPreferences("q", 0);
        ErrorReporter queue = new ErrorReporter(prefs, "k", ",");
        queue.entries.addAll(List.of("a", "b"));
        // Entries are written with the separator after each one, so a and b become "a,b,".
        run(queue, 18);
        assertEquals("a,b,", prefs.getString("k", null));

        IntentTaskHolder holder = new IntentTaskHolder(new Intent("x"));
        // Kind 25 leaves the holder's completion source with a successful task.
        run(holder, 25);
        assertTrue(holder.completionSource.getTask().isSuccessful());
    }

    @Test
    public void forwardingKindsReachTheirTargets() throws Exception {
        List<Object> seen = new ArrayList<>();
        // Each lambda records its kind, so seen also shows the order in which the calls happened.
        run((Stoppable) () -> seen.add(1), 1);
        run((VideoFrame.I420Buffer) () -> seen.add(3), 3);
        run((ResourceStopper) () -> seen.add(9), 9);
        run((EventSink) e -> seen.add(19), 19);
        run((Worker) () -> seen.add(20), 20);
        run(new ResourceCloser(() -> seen.add(24)), 24);
        Pipeline pipeline = new Pipeline(Runnable::run);
        pipeline.steps.add(() -> seen.add(14));
        run(new PipelineHolder(pipeline), 14);
        // Kind 10 passes false to setVisible on the view wrapper.
        run(new io.flutter.plugin.platform.ViewVisibility(new View(app)) {
            public void setVisible(boolean visible) { seen.add(visible); }
        }, 10);
        // The list follows call order, which puts 14 and the false from kind 10 after 24.
        assertEquals(List.of(1, 3, 9, 19, 20, 24, 14, false), seen);

        // Kinds 0, 17 and 23 cast their target to its class and pass it to a static member of that class.
        for (int kind : new int[]{0, 17, 23}) {
            assertThrows(ClassCastException.class, () -> run(new Object(), kind));
        }
        // Given an instance of the expected class, each of the same kinds runs without throwing.
        run(new FrameCapturer(), 0);
        run(new ScreenCapturerAndroid(), 17);
        run(new VideoFileRenderer(File.createTempFile("video", ".y4m").getPath()), 23);
        CounterHolder counter = new CounterHolder();
        counter.pending = 2;
        // Kind 11 lowers pending by one, from 2 to 1.
        run(counter, 11);
        assertEquals(1, counter.pending);
        CountDownLatch latch = new CountDownLatch(1);
        run(latch, 21);
        assertEquals(0, latch.getCount());
        HandlerThread thread = new HandlerThread("t");
        thread.start();
        // Kind 15 ends the thread's looper, so the thread exits within the join timeout.
        run(thread, 15);
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void defaultRunsTheBatchCleanupThroughItsDispatcher() {
        // The clock supplier always returns 0.
        StorageHelper helper = new StorageHelper(app, null, () -> 0L);
        helper.openDatabase().execSQL("INSERT INTO entries VALUES (1, 1), (2, 2)");
        // Kind 99 runs the cleanup through the job's Dispatcher, which leaves one of the two
        // inserted rows.
        run(new OverlayJob(helper, new Dao(helper), new Dispatcher(helper)), 99);
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(helper.openDatabase(), "entries"));
        helper.close();
    }
}
