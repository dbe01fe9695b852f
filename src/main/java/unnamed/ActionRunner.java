/*
 * Packs one deferred action as a Runnable. The constructor stores a target object and an integer
 * kind, and run switches on the kind, casts the target and does that kind's work, so a caller can
 * post this one class to any executor or handler. Some kinds re-arm themselves by scheduling a new
 * ActionRunner with the same target and kind: index backfill every 60000 ms and garbage collection
 * every 300000 ms. Other kinds run long loops on the calling thread, such as pumping bytes from a
 * source to a sink or feeding samples to an AudioTrack. Any throwable, checked or not, leaves run
 * unwrapped through rethrow.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.cloudwebrtc.webrtc.record.FrameCapturer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;

/**
 * The kind picks the branch in run, and any value with no case of its own falls to the default
 * branch, which expects an OverlayJob.
 */
public final class ActionRunner implements Runnable {
    /**
     * Stays fixed for the object's life, so a self-scheduling branch must build a new runner with
     * the same kind to repeat.
     */
    public final int kind;
    public final Object payload;

    /**
     * The argument order is payload first and kind second, the reverse of the field order.
     */
    public ActionRunner(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        // Wraps every branch so that checked exceptions, such as InterruptedException from a
        // blocking queue, can leave run through rethrow.
        try {
            Object target = payload;
            switch (kind) {
                case 0:
                    FrameCapturer.detachFromTrack((FrameCapturer) target);
                    return;
                case 1: {
                    Stoppable s = (Stoppable) target;
                    s.stop();
                    return;
                }
                case 2: {
                    BackfillJob backfillJob = (BackfillJob) target;
                    BackfillStore store = backfillJob.store;
                    // Runs the backfill inside a database transaction named "Backfill Indexes".
                    // The transaction's result is the number of documents written, which is then
                    // logged.
                    Integer written = store.database.runTransaction("Backfill Indexes", new BackfillCall(store, 0));
                    Logger.log(1, "IndexBackfiller", "Documents written: %s", new Object[]{written});
                    // Stores the new scheduled task so it can be cancelled. Without this line the
                    // backfill would run only once instead of every 60000 ms.
                    backfillJob.scheduledTask = backfillJob.scheduler.schedule(TaskType.INDEX_BACKFILL, 60000L, new ActionRunner(backfillJob, 2));
                    return;
                }
                case 3:
                    ((VideoFrame.I420Buffer) target).release();
                    return;
                case 4: {
                    GarbageJob garbageJob = (GarbageJob) target;
                    GarbageStore store = garbageJob.store;
                    GarbageOptions options = garbageJob.options;
                    // The collection runs in one transaction, and its result is not used by this
                    // branch.
                    GarbageResult m = (GarbageResult) store.database.runTransaction("Collect garbage", new CompletionCall(13, store, options));
                    garbageJob.started = true;
                    // Re-arms collection 300000 ms later and keeps the handle so the loop can be
                    // cancelled.
                    garbageJob.scheduledTask = garbageJob.scheduler.schedule(TaskType.GARBAGE_COLLECTION, 300000L, new ActionRunner(garbageJob, 4));
                    return;
                }
                case 5: {
                    PhoneStateObserver streamHandler = (PhoneStateObserver) target;
                    // When ref yields null, nothing is updated and the action just ends.
                    ConnectivityHolder connectivityHolder = streamHandler.ref.get();
                    if (connectivityHolder != null) {
                        int currentType = streamHandler.source.currentType();
                        ConnectivityState listenerManager = connectivityHolder.state;
                        // Holding the state's lock keeps the type, the country code and the
                        // counters consistent with other code that locks the same object.
                        synchronized (listenerManager) {
                            // Acts only when lastType is 0 or forced is set, and either the type
                            // changed or no country code is cached. For example, lastType 0 and
                            // currentType 2 passes, while forced false and lastType 2 does not.
                            if ((listenerManager.lastType == 0 || listenerManager.forced) && (listenerManager.lastType != currentType || listenerManager.countryCode == null)) {
                                listenerManager.lastType = currentType;
                                // Types 1, 0 and 8 still get stored in lastType, but they skip the
                                // country lookup, the recording and the reset.
                                if (currentType != 1 && currentType != 0 && currentType != 8) {
                                    // The country code is looked up once and then reused until
                                    // something clears it.
                                    if (listenerManager.countryCode == null) {
                                        Context context = listenerManager.context;
                                        String defaultCountry = ConstantsRegistry.value;
                                        TelephonyManager telephonyManager;
                                        String networkCountryIso;
                                        // Prefer the network country, fall back to the device locale
                                        if (context != null
                                                && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                                && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                            listenerManager.countryCode = CountryCodes.normalize(networkCountryIso);
                                        } else {
                                            listenerManager.countryCode = CountryCodes.normalize(Locale.getDefault().getCountry());
                                        }
                                    }
                                    listenerManager.mappedType = listenerManager.mapType(currentType);
                                    long nowMs = SystemClock.elapsedRealtime();
                                    // Records the interval that just ended. The duration is the
                                    // time since lastElapsed only when sessionCount is above 0,
                                    // and 0 otherwise. For example, lastElapsed 1000 and nowMs
                                    // 4500 gives 3500.
                                    listenerManager.record(listenerManager.totalDuration, listenerManager.sessionCount > 0 ? (int) (nowMs - listenerManager.lastElapsed) : 0, listenerManager.mappedType);
                                    listenerManager.lastElapsed = nowMs;
                                    // Clears the totals and the history so statistics for the new
                                    // type start from nothing.
                                    listenerManager.totalDuration = 0L;
                                    listenerManager.pendingCount = 0L;
                                    listenerManager.pendingDuration = 0L;
                                    HistoryBuffer historyBuffer = listenerManager.history;
                                    historyBuffer.entries.clear();
                                    // A lastIndex of -1, together with size and cursor at 0, marks
                                    // the history as empty.
                                    historyBuffer.lastIndex = -1;
                                    historyBuffer.size = 0;
                                    historyBuffer.cursor = 0;
                                    return;
                                }
                            }
                            return;
                        }
                    }
                    return;
                }
                case 6: {
                    StateTimer stateTimer = (StateTimer) target;
                    // Clears the reference to this timer before anything else, because it has
                    // already fired.
                    stateTimer.timer = null;
                    // This timer may only fire in state 1. Any other state throws here instead of
                    // reporting a timeout.
                    Preconditions.checkState("Timer should be canceled if we transitioned to a different state.", stateTimer.state == 1);
                    Locale locale = Locale.ENGLISH;
                    // Reports the failure first and then moves the machine to state 3.
                    stateTimer.fail("Backend didn't respond within 10 seconds\n");
                    stateTimer.transitionTo(3);
                    return;
                }
                case 7: {
                    Relay relay = (Relay) target;
                    ReadSource readSource = relay.source;
                    if (readSource != null) {
                        Sink sink = relay.sink;
                        if (sink != null) {
                            // While waiting, block on the queue instead of pumping data
                            boolean waiting = false;
                            Throwable failure;
                            while (true) {
                                LinkedBlockingQueue queue = relay.queue;
                                // While waiting, take blocks until an event arrives. Otherwise
                                // poll returns null at once, so the loop goes on to read data.
                                Event event = (Event) (waiting ? queue.take() : queue.poll());
                                if (event != null) {
                                    // A StartEvent pauses pumping and an EndEvent resumes it.
                                    if (event.equals(StartEvent.INSTANCE)) {
                                        waiting = true;
                                    } else {
                                        if (!event.equals(EndEvent.INSTANCE)) {
                                            // A FinishEvent ends the relay normally. It dispatches
                                            // a TaskRunnable and returns without going down the
                                            // failure path.
                                            if (event instanceof FinishEvent) {
                                                relay.dispatch(new TaskRunnable(2, relay, event));
                                                return;
                                            }
                                            // Only a FailureEvent is accepted beyond these. Any
                                            // other event type throws, and rethrow passes the
                                            // exception out of run.
                                            if (!(event instanceof FailureEvent)) {
                                                throw new UnexpectedEventException();
                                            }
                                            failure = ((FailureEvent) event).failure;
                                            break;
                                        }
                                        waiting = false;
                                    }
                                }
                                if (waiting) {
                                    continue;
                                }
                                try {
                                    byte[] buffer = readSource.read();
                                    // An empty read writes nothing, and the loop polls the queue
                                    // again.
                                    if (buffer.length == 0) {
                                        continue;
                                    }
                                    sink.write(buffer);
                                    continue;
                                } catch (Exception e) {
                                    failure = e;
                                }
                                break;
                            }
                            // On failure it dispatches status 4 and passes the wrapped failure to
                            // the handler. It then waits, dropping every other event, until a
                            // FinishEvent supplies the code and reason for finish.
                            relay.dispatch(new Status(4));
                            relay.handler.invoke(relay, new Wrapper(failure));
                            Event next;
                            do {
                                next = relay.queue.take();
                            } while (!(next instanceof FinishEvent));
                            FinishEvent finishEvent = (FinishEvent) next;
                            relay.finish(finishEvent.code, failure, finishEvent.reason);
                            return;
                        }
                        Exceptions.requireNonNull("Required value was null.");
                    } else {
                        Exceptions.requireNonNull("Required value was null.");
                    }
                    return;
                }
                case 8: {
                    PhoneCallStreamHandler callHandler = (PhoneCallStreamHandler) target;
                    // The call counts as active when either flag is set.
                    boolean active = callHandler.focusLost || callHandler.inPhoneMode;
                    DelayedTask delayedTask = callHandler.timeoutTask;
                    Handler handler = callHandler.mainHandler;
                    // Removing the pending timeout first means at most one is queued. It is posted
                    // again for 5000 ms only when the call is active and a sink is listening.
                    handler.removeCallbacks(delayedTask);
                    if (active && callHandler.eventSink != null) {
                        handler.postDelayed(delayedTask, 5000L);
                    }
                    Boolean phoneMode = callHandler.inPhoneMode;
                    Boolean focusLost = callHandler.focusLost;
                    ValuePair pair = new ValuePair(phoneMode, focusLost);
                    // Events go out only when the pair of flags differs from the last one sent, so
                    // repeated runs with the same state emit nothing.
                    if (!pair.equals(callHandler.lastState)) {
                        callHandler.lastState = pair;
                        EventSink eventSink = callHandler.eventSink;
                        if (eventSink != null) {
                            eventSink.success(MapHelper.of(new ValuePair("phoneMode", phoneMode), new ValuePair("focusLost", focusLost)));
                            return;
                        }
                        return;
                    }
                    return;
                }
                case 9:
                    ((ResourceStopper) target).stop();
                    return;
                case 10:
                    ((io.flutter.plugin.platform.ViewVisibility) target).setVisible(false);
                    return;
                case 11:
                    ((CounterHolder) target).pending--;
                    return;
                case 12: {
                    LifecycleCounter lifecycleCounter = (LifecycleCounter) target;
                    LifecycleRegistry lifecycleRegistry = lifecycleCounter.registry;
                    // Pauses only when nothing is resumed, and stops only when nothing is started
                    // and the pause already happened. For example, resumedCount 0 and startedCount
                    // 1 gives ON_PAUSE but no ON_STOP.
                    if (lifecycleCounter.resumedCount == 0) {
                        lifecycleCounter.paused = true;
                        lifecycleRegistry.handleEvent(LifecycleEvent.ON_PAUSE);
                    }
                    if (lifecycleCounter.startedCount == 0 && lifecycleCounter.paused) {
                        lifecycleRegistry.handleEvent(LifecycleEvent.ON_STOP);
                        lifecycleCounter.stopped = true;
                        return;
                    }
                    return;
                }
                case 13: {
                    ReplayAudioPlayer player = (ReplayAudioPlayer) target;
                    AudioTrack audioTrack = null;
                    try {
                        // A creation failure is swallowed and treated the same as a null track.
                        audioTrack = player.createAudioTrack();
                    } catch (Throwable e) {
                    }
                    // Without a track, it marks the player as not running and clears its thread,
                    // and there is nothing to release.
                    if (audioTrack == null) {
                        player.running = false;
                        player.playbackThread = null;
                        return;
                    }
                    // Holds up to 1600 samples for each read from the replay buffer.
                    short[] samples = new short[1600];
                    long framesWritten = 0L;
                    try {
                        long headStart = 0L;
                        while (player.running) {
                            AudioRingBuffer seekState = player.replayState;
                            boolean seek;
                            // Reads and clears seekPending under the lock, so each seek request is
                            // handled exactly once.
                            synchronized (seekState.lock) {
                                seek = seekState.seekPending;
                                seekState.seekPending = false;
                            }
                            if (seek) {
                                // Pause and flush drop the audio already queued. headStart then
                                // becomes the new baseline for counting played frames.
                                audioTrack.pause();
                                audioTrack.flush();
                                // getPlaybackHeadPosition returns an int that wraps, so the mask
                                // reads it as an unsigned 32-bit value.
                                headStart = audioTrack.getPlaybackHeadPosition() & 4294967295L;
                                framesWritten = 0L;
                            }
                            AudioRingBuffer readState = player.replayState;
                            SystemClock.elapsedRealtime();
                            int read = readState.read(samples);
                            if (read > 0) {
                                // State 3 is PLAYSTATE_PLAYING, so play is called only when the
                                // track is not already playing.
                                if (audioTrack.getPlayState() != 3) {
                                    audioTrack.play();
                                }
                                // Mode 0 is WRITE_BLOCKING. Only a positive return counts toward
                                // framesWritten, because negative values are error codes.
                                int write = audioTrack.write(samples, 0, read, 0);
                                if (write > 0) {
                                    framesWritten += write;
                                }
                                // Zeroes the samples just used, so stale audio cannot leak into a
                                // shorter later read.
                                Arrays.fill(samples, 0, read, (short) 0);
                            } else {
                                AudioRingBuffer finishState = player.replayState;
                                boolean finished;
                                // The finished flag is read and cleared under the lock, so each
                                // end of replay is handled once.
                                synchronized (finishState.lock) {
                                    finished = finishState.finished;
                                    finishState.finished = false;
                                }
                                if (finished) {
                                    if (audioTrack.getPlayState() != 3) {
                                        audioTrack.play();
                                    }
                                    // Let the already written frames drain, at most 1.5 seconds
                                    long deadline = SystemClock.elapsedRealtime() + 1500L;
                                    // Waits until the play head has moved past every written
                                    // frame, the deadline passes, or the player stops. For
                                    // example, headStart 1000 and framesWritten 4800 waits for a
                                    // head position of 5800.
                                    while (player.running && SystemClock.elapsedRealtime() < deadline && (audioTrack.getPlaybackHeadPosition() & 4294967295L) - headStart < framesWritten) {
                                        Thread.sleep(20L);
                                    }
                                    audioTrack.pause();
                                    audioTrack.flush();
                                    headStart = audioTrack.getPlaybackHeadPosition() & 4294967295L;
                                    // After draining, resets the baseline and tells the replay
                                    // buffer to flush, passing the current time.
                                    player.replayState.flushIfActive(SystemClock.elapsedRealtime());
                                    framesWritten = 0L;
                                } else {
                                    // With no data and no finish, it pauses the track and sleeps
                                    // 20 ms rather than spinning.
                                    if (audioTrack.getPlayState() == 3) {
                                        audioTrack.pause();
                                    }
                                    Thread.sleep(20L);
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        // Interruption ends playback like a regular stop
                    } catch (Throwable e) {
                        // Any playback error also ends playback
                    }
                    // Zeroes the whole buffer on exit.
                    Arrays.fill(samples, 0, 1600, (short) 0);
                    // Errors from pause or flush are ignored so that release still runs.
                    try {
                        audioTrack.pause();
                        audioTrack.flush();
                    } catch (Throwable e) {
                    }
                    audioTrack.release();
                    return;
                }
                case 14: {
                    PipelineHolder pipelineHolder = (PipelineHolder) target;
                    Pipeline n = pipelineHolder.pipeline;
                    // Hands DelayedTask kind 22 to the pipeline's dispatcher instead of running
                    // the work on this thread.
                    n.dispatcher.execute(new DelayedTask(n, 22));
                    return;
                }
                case 15:
                    ((HandlerThread) target).quit();
                    return;
                case 16: {
                    MigrationTask migrationTask = (MigrationTask) target;
                    // A one-element array lets the row callback set the flag from inside
                    // forEachRow.
                    Boolean[] found = {Boolean.FALSE};
                    SqliteDb sqliteDb = migrationTask.db;
                    sqliteDb.query("SELECT migration_name FROM data_migrations").forEachRow(new RowHandler(found, 1));
                    // Continues only when the migration is still pending.
                    if (found[0]) {
                        HashSet uids = new HashSet<>();
                        Cursor cursor = sqliteDb.query("SELECT DISTINCT uid FROM mutation_queues").execute();
                        // On an error the cursor is closed, with any close error added as
                        // suppressed, and the error is thrown again. On success it is closed after
                        // the loop.
                        try {
                            while (cursor.moveToNext()) {
                                uids.add(cursor.getString(0));
                            }
                        } catch (Throwable e) {
                            if (cursor != null) {
                                try {
                                    cursor.close();
                                } catch (Throwable closeError) {
                                    e.addSuppressed(closeError);
                                }
                            }
                            throw e;
                        }
                        cursor.close();
                        Serializer serializer = sqliteDb.serializer;
                        // For each user, collects the document keys of all queued mutations and
                        // runs an OverlayJob over the filtered set.
                        for (String uid : (HashSet<String>) uids) {
                            UserKey userKey = new UserKey(uid);
                            Query newQuery = sqliteDb.newQuery(userKey, sqliteDb.mutationsFor(userKey));
                            Set keys = new HashSet<>();
                            ArrayList fetch = (ArrayList) ((ListSource) newQuery).fetch();
                            int size = fetch.size();
                            for (int i = 0; i < size; i++) {
                                Object obj = fetch.get(i);
                                keys.addAll(((Mutation) obj).keys());
                            }
                            new OverlayJob(serializer, newQuery, sqliteDb.cacheFor(userKey), sqliteDb.mutationsFor(userKey), 16).run(serializer.filter(keys));
                        }
                        // Deleting the BUILD_OVERLAYS row marks the migration done, so later runs
                        // skip it.
                        sqliteDb.executeStatement("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS");
                        return;
                    }
                    return;
                }
                case 17:
                    ScreenCapturerAndroid.releaseDisplayAndProjection((ScreenCapturerAndroid) target);
                    return;
                case 18: {
                    ErrorReporter errorReporter = (ErrorReporter) target;
                    // Locks the deque so entries cannot change while they are being joined.
                    synchronized (errorReporter.entries) {
                        SharedPreferences.Editor edit = errorReporter.prefs.edit();
                        String key = errorReporter.key;
                        StringBuilder sb = new StringBuilder();
                        // Every entry, the last one included, is followed by the separator. For
                        // example, entries a and b with "," give "a,b,".
                        for (String next : errorReporter.entries) {
                            sb.append(next);
                            sb.append(errorReporter.separator);
                        }
                        // commit writes to storage synchronously on this thread.
                        edit.putString(key, sb.toString()).commit();
                    }
                    return;
                }
                case 19:
                    ((EventSink) target).success(null);
                    return;
                case 20:
                    ((Worker) target).runOnce();
                    return;
                case 21:
                    ((CountDownLatch) target).countDown();
                    return;
                case 22: {
                    ListSource listSource = (ListSource) target;
                    RequestProvider provider = listSource.provider;
                    Request request = new Request(provider.config);
                    ((Task) listSource.mapper.apply(request)).addOnCompleteListener(listSource.scheduler.executor, new CompletionCall(22, listSource, request));
                    return;
                }
                case 23:
                    VideoFileRenderer.closeFileAndQuit((VideoFileRenderer) target);
                    return;
                case 24:
                    ResourceCloser.close((ResourceCloser) target);
                    return;
                case 25: {
                    IntentTaskHolder intentTaskHolder = (IntentTaskHolder) target;
                    Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentTaskHolder.intent.getAction() + " finishing.");
                    // Completes the pending task with null. trySetResult has no effect if the task
                    // already finished.
                    intentTaskHolder.completionSource.trySetResult(null);
                    return;
                }
                default: {
                    // Every kind without its own case lands here, so the target must be an
                    // OverlayJob or the cast fails.
                    OverlayJob overlayJob = (OverlayJob) target;
                    overlayJob.executor.dispatch(new TaggedCallback(overlayJob, 29));
                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged
        // and unwrapped.
        throw (T) thrown;
    }
}
