/*
 * Dispatches many small callbacks through one class. Each instance stores an int tag and an
 * untyped target, and every interface method switches on the tag to choose how to cast the target
 * and what to do with it. The same tag value can mean different things in different methods, so an
 * instance only makes sense for the interface its creator hands it to. The target must also match
 * the type that method's branch casts to, or a ClassCastException follows. The branches cover view
 * type matching, sample buffering, progress reporting, local database cleanup, WebStorage channel
 * handlers, Flutter reply decoding, task completion hooks, method-channel dispatch for an audio
 * replay player and an overlay controller, and Firestore read continuations.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.TextView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.internal.Intrinsics;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;

public final class TaggedCallback implements ViewMatcher, ResultConsumer, Continuation, MethodCallListener, FrameReporter, TaskRunner, ReplyHandler, VideoSink, PigeonReplyListener, OnCompleteListener {
    /**
     * Picks the branch in each method. A value that no case matches falls into that method's
     * default branch, so an unexpected tag quietly gets the default behaviour instead of failing.
     */
    public final int tag;
    /**
     * Untyped so that one class can serve every callback; each branch casts it, for example to
     * Class[] in isInstanceOfAny or to ScheduledFuture in the default branch of onComplete.
     */
    public final Object target;

    public TaggedCallback(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Ignores the tag and expects the target to be a Class array. The view matches when any
     * entry's isInstance accepts it; an empty array, or a null view (isInstance(null) is false),
     * returns false.
     */
    @Override
    public boolean isInstanceOfAny(View view) {
        Class[] classes = (Class[]) this.target;
        for (Class cls : classes) {
            if (cls.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tag 15 encodes a timed frame into the target SampleBuffer; every other tag hands the frame
     * unchanged to a Sink target.
     */
    @Override
    public void accept(Object frame) {
        Object target = this.target;
        switch (this.tag) {
            case 15:
                SampleBuffer sampleBuffer = (SampleBuffer) target;
                TimedFrame timedFrame = (TimedFrame) frame;
                long j = timedFrame.timestamp;
                TimeBase timeBase = timedFrame.base;
                // The payload is encoded against the frame's own time base, and the stored sample
                // keeps the frame's timestamp, not its position.
                byte[] encode = Codec.encode(timedFrame.payload, timeBase);
                Sample sample = new Sample(j, encode);
                // The sample is appended before the delivery check, so the buffer keeps every
                // frame even when nothing is delivered yet.
                sampleBuffer.samples.add(sample);
                long deadline = sampleBuffer.deadline;
                // Delivery happens when the deadline equals -9223372036854775807 (Long.MIN_VALUE +
                // 1) or the frame position has reached it. For example, with a deadline of 5000 a
                // frame at position 4999 is only stored, while one at 5000 is also delivered.
                if (deadline == -9223372036854775807L || timedFrame.position >= deadline) {
                    sampleBuffer.deliver(sample);
                    return;
                }
                return;
            default:
                ((Sink) target).consume((TimedFrame) frame);
                return;
        }
    }

    /**
     * Both branches pass the value, the sink and the holder's reporter to Ensure. Tag 14 calls
     * reportProgress and every other tag calls reportProgressAll.
     */
    @Override
    public void reportProgress(long j, ProgressSink progressSink) {
        int i = this.tag;
        ProgressHolder progressHolder = (ProgressHolder) this.target;
        switch (i) {
            case 14:
                Ensure.reportProgress(j, progressSink, progressHolder.reporter);
                return;
            default:
                Ensure.reportProgressAll(j, progressSink, progressHolder.reporter);
                return;
        }
    }

    /**
     * Both branches do their work synchronously on the calling thread and return null.
     */
    @Override
    public Object runTask() {
        int i = this.tag;
        Object obj = this.target;
        switch (i) {
            case 20:
                StorageHelper storageHelper = ((DbHolder) obj).helper;
                SQLiteDatabase openDatabase = storageHelper.openDatabase();
                // Both statements share one transaction. endTransaction in the finally block
                // commits only if setTransactionSuccessful was reached, so a failure in either
                // statement also rolls back the delete, and the exception still propagates.
                openDatabase.beginTransaction();
                try {
                    openDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The timestamp is concatenated into the SQL as a number. The UPDATE has no
                    // WHERE clause, so every row of global_log_event_state receives the same
                    // value.
                    openDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + storageHelper.metrics.uploadTimestamp()).execute();
                    openDatabase.setTransactionSuccessful();
                } finally {
                    openDatabase.endTransaction();
                }
                return null;
            default:
                Batch batch = (Batch) obj;
                // Default tag: each entry returned by the helper's query is deleted one at a time
                // through the Dao with arguments 1 and false. An empty result deletes nothing.
                for (Entry entry : (Iterable<Entry>) batch.helper.query(new StateSelector(1))) {
                    batch.dao.deleteEntry(entry, 1, false);
                }
                return null;
        }
    }

    /**
     * Handles two WebStorage calls. Both read a Long from the first argument, pass it to the
     * holder's WebStorageApi.applyTo, and on success reply with a one-element list holding null.
     * Tag 3 passes the shared WebStorage.getInstance(); any other tag passes a new QuotaCallback
     * built over the request.
     */
    @Override
    public void respondWithResult(final Object args, MessageReply responseSender) {
        Object target = this.target;
        switch (this.tag) {
            case 3:
                final WebStorageRequest webStorageRequest = (WebStorageRequest) target;
                List<? extends Object> reply;
                try {
                    // An empty argument list or a non-Long first element throws here. The catch
                    // below turns that into an error reply instead of letting it escape the
                    // handler.
                    long instanceId = (Long) ((List) args).get(0);
                    webStorageRequest.holder.api.applyTo(instanceId, WebStorage.getInstance());
                    reply = SingletonLists.of(null);
                } catch (Throwable error) {
                    // Errors are encoded as a list. A FlutterError keeps its code, message and
                    // details; any other throwable becomes its simple class name, its toString,
                    // and a text joining its cause and stack trace.
                    if (error instanceof FlutterError) {
                        FlutterError flutterError = (FlutterError) error;
                        reply = ListFactory.of(new Object[]{flutterError.code, flutterError.message, flutterError.details});
                    } else {
                        reply = ListFactory.of(new String[]{error.getClass().getSimpleName(), error.toString(), TextConcat.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                // Exactly one reply is sent per call, on both the success and the failure path.
                responseSender.send(reply);
                return;
            default:
                final WebStorageCallRequest webStorageCallRequest = (WebStorageCallRequest) target;
                List<? extends Object> callReply;
                try {
                    long instanceId = (Long) ((List) args).get(0);
                    webStorageCallRequest.holder.api.applyTo(instanceId, new QuotaCallback(webStorageCallRequest));
                    callReply = SingletonLists.of(null);
                } catch (Throwable error) {
                    if (error instanceof FlutterError) {
                        FlutterError flutterError = (FlutterError) error;
                        callReply = ListFactory.of(new Object[]{flutterError.code, flutterError.message, flutterError.details});
                    } else {
                        callReply = ListFactory.of(new String[]{error.getClass().getSimpleName(), error.toString(), TextConcat.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                responseSender.send(callReply);
                return;
        }
    }

    /**
     * Decodes the reply to a pigeon_newInstance message and passes a PigeonResult to the callback.
     * Only the failure text depends on the tag: 0 names WebResourceResponse, 1 WebSettings, 2
     * WebStorage, 4 WebView, 5 WebViewClient, 7 WebViewPoint, and any other tag X509Certificate.
     */
    @Override
    public final void onPigeonReply(Object obj) {
        int i = this.tag;
        Unit unit = Unit.INSTANCE;
        Function1 replyCallback = (Function1) this.target;
        switch (i) {
            case 0:
                // A list with more than one element is read as an error, with code, message and
                // details taken from indices 0 to 2. A list of zero or one elements counts as
                // success and carries Unit.INSTANCE.
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 1) {
                        String code = (String) list.get(0);
                        String message = (String) list.get(1);
                        String details = (String) list.get(2);
                        FlutterError flutterError = new FlutterError(code, message, details);
                        ErrorResult errorResult = new ErrorResult(flutterError);
                        replyCallback.invoke(new PigeonResult(errorResult));
                    } else {
                        replyCallback.invoke(new PigeonResult(unit));
                    }
                } else {
                    // A reply that is not a list, including null, is reported as a channel-error
                    // naming the channel, with empty details.
                    FlutterError flutterError = new FlutterError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceResponse.pigeon_newInstance'.", "");
                    ErrorResult errorResult = new ErrorResult(flutterError);
                    replyCallback.invoke(new PigeonResult(errorResult));
                }
                return;
            case 1:
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 1) {
                        String code = (String) list.get(0);
                        String message = (String) list.get(1);
                        String details = (String) list.get(2);
                        FlutterError flutterError = new FlutterError(code, message, details);
                        ErrorResult errorResult = new ErrorResult(flutterError);
                        replyCallback.invoke(new PigeonResult(errorResult));
                    } else {
                        replyCallback.invoke(new PigeonResult(unit));
                    }
                } else {
                    FlutterError flutterError = new FlutterError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebSettings.pigeon_newInstance'.", "");
                    ErrorResult errorResult = new ErrorResult(flutterError);
                    replyCallback.invoke(new PigeonResult(errorResult));
                }
                return;
            case 2:
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 1) {
                        String code = (String) list.get(0);
                        String message = (String) list.get(1);
                        String details = (String) list.get(2);
                        FlutterError flutterError = new FlutterError(code, message, details);
                        ErrorResult errorResult = new ErrorResult(flutterError);
                        replyCallback.invoke(new PigeonResult(errorResult));
                    } else {
                        replyCallback.invoke(new PigeonResult(unit));
                    }
                } else {
                    FlutterError flutterError = new FlutterError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebStorage.pigeon_newInstance'.", "");
                    ErrorResult errorResult = new ErrorResult(flutterError);
                    replyCallback.invoke(new PigeonResult(errorResult));
                }
                return;
            case 4:
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 1) {
                        String code = (String) list.get(0);
                        String message = (String) list.get(1);
                        String details = (String) list.get(2);
                        FlutterError flutterError = new FlutterError(code, message, details);
                        ErrorResult errorResult = new ErrorResult(flutterError);
                        replyCallback.invoke(new PigeonResult(errorResult));
                    } else {
                        replyCallback.invoke(new PigeonResult(unit));
                    }
                } else {
                    FlutterError flutterError = new FlutterError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance'.", "");
                    ErrorResult errorResult = new ErrorResult(flutterError);
                    replyCallback.invoke(new PigeonResult(errorResult));
                }
                return;
            case 5:
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 1) {
                        String code = (String) list.get(0);
                        String message = (String) list.get(1);
                        String details = (String) list.get(2);
                        FlutterError flutterError = new FlutterError(code, message, details);
                        ErrorResult errorResult = new ErrorResult(flutterError);
                        replyCallback.invoke(new PigeonResult(errorResult));
                    } else {
                        replyCallback.invoke(new PigeonResult(unit));
                    }
                } else {
                    FlutterError flutterError = new FlutterError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_newInstance'.", "");
                    ErrorResult errorResult = new ErrorResult(flutterError);
                    replyCallback.invoke(new PigeonResult(errorResult));
                }
                return;
            case 7:
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 1) {
                        String code = (String) list.get(0);
                        String message = (String) list.get(1);
                        String details = (String) list.get(2);
                        FlutterError flutterError = new FlutterError(code, message, details);
                        ErrorResult errorResult = new ErrorResult(flutterError);
                        replyCallback.invoke(new PigeonResult(errorResult));
                    } else {
                        replyCallback.invoke(new PigeonResult(unit));
                    }
                } else {
                    FlutterError flutterError = new FlutterError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance'.", "");
                    ErrorResult errorResult = new ErrorResult(flutterError);
                    replyCallback.invoke(new PigeonResult(errorResult));
                }
                return;
            default:
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 1) {
                        String code = (String) list.get(0);
                        String message = (String) list.get(1);
                        String details = (String) list.get(2);
                        FlutterError flutterError = new FlutterError(code, message, details);
                        ErrorResult errorResult = new ErrorResult(flutterError);
                        replyCallback.invoke(new PigeonResult(errorResult));
                    } else {
                        replyCallback.invoke(new PigeonResult(unit));
                    }
                } else {
                    FlutterError flutterError = new FlutterError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance'.", "");
                    ErrorResult errorResult = new ErrorResult(flutterError);
                    replyCallback.invoke(new PigeonResult(errorResult));
                }
                return;
        }
    }

    /**
     * Ignores the finished task's outcome. Tag 26 passes the stored Intent to
     * FragmentBase.handleIntent, tag 27 completes the holder's completion source with null, and
     * any other tag cancels a ScheduledFuture.
     */
    @Override
    public void onComplete(Task task) {
        int i = this.tag;
        Object obj = this.target;
        switch (i) {
            case 26:
                FragmentBase.handleIntent((Intent) obj);
                return;
            case 27:
                ((IntentTaskHolder) obj).completionSource.trySetResult(null);
                return;
            // cancel(false) lets a run already in progress finish instead of interrupting it; a
            // run that has not started yet is prevented.
            default:
                ((ScheduledFuture) obj).cancel(false);
                return;
        }
    }

    /**
     * Ignores the tag and forwards every frame, together with the target VideoSource, to
     * VideoSource.deliverFrame.
     */
    @Override // org.webrtc.VideoSink
    public final void onFrame(VideoFrame videoFrame) {
        VideoSource.deliverFrame((VideoSource) this.target, videoFrame);
    }

    /**
     * Tag 12 dispatches calls to a ReplayAudioPlayer and any other tag to a TalkButtonsController.
     * Each call answers the result exactly once: success; notImplemented for a null or unknown
     * methodCall.method; or an error with code replay or talk_buttons and the exception message when a
     * handler throws.
     */
    @Override
    public final void onMethodCall(MethodCall methodCall, Result result) {
        Object target = this.target;
        switch (this.tag) {
            case 12:
                ReplayAudioPlayer replayAudioPlayer = (ReplayAudioPlayer) target;
                try {
                    String method = methodCall.method;
                    if (method != null) {
                        switch (method) {
                            case "openPlayer": {
                                Map<String, Object> map = replayAudioPlayer.open();
                                result.success(map);
                                break;
                            }
                            case "start": {
                                Boolean started = replayAudioPlayer.attachPlaybackCallback();
                                result.success(started);
                                break;
                            }
                            case "stop":
                                replayAudioPlayer.detachPlaybackCallback();
                                result.success(null);
                                break;
                            case "closePlayer": {
                                AudioRingBuffer audioRingBuffer = replayAudioPlayer.replayState;
                                // The clock is read before the lock is taken. The buffer discards
                                // up to that time only while it is active, and the playback thread
                                // is then stopped outside the lock.
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                synchronized (audioRingBuffer.lock) {
                                    if (audioRingBuffer.active) {
                                        audioRingBuffer.discardTo(elapsedRealtime);
                                    }
                                }
                                replayAudioPlayer.stopPlaybackThread();
                                replayAudioPlayer.logMemory("close");
                                result.success(null);
                                break;
                            }
                            case "play": {
                                AudioRingBuffer audioRingBuffer = replayAudioPlayer.replayState;
                                AudioSnapshot snapshot;
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                synchronized (audioRingBuffer.lock) {
                                    // hasAudio is set only when all of these hold: the buffer is
                                    // active, it holds at least one frame (endFrame > startFrame),
                                    // it is neither dirty nor finished, and the read frame is
                                    // still before the end. Otherwise play leaves the flag as it
                                    // was and only reports status; for example, after
                                    // setSuspended(true) marks the buffer dirty, play no longer
                                    // turns audio on.
                                    if (audioRingBuffer.active && audioRingBuffer.endFrame > audioRingBuffer.startFrame && !audioRingBuffer.dirty && !audioRingBuffer.finished && audioRingBuffer.readFrame < audioRingBuffer.endFrame) {
                                        audioRingBuffer.hasAudio = true;
                                    }
                                    // The snapshot is taken inside the same lock as the flag
                                    // change, so the returned status map already reflects it.
                                    snapshot = audioRingBuffer.snapshot(elapsedRealtime);
                                }
                                Map<String, Object> status = replayAudioPlayer.buildStatusMap(snapshot);
                                result.success(status);
                                break;
                            }
                            case "pause": {
                                AudioRingBuffer audioRingBuffer = replayAudioPlayer.replayState;
                                AudioSnapshot snapshot;
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                synchronized (audioRingBuffer.lock) {
                                    // pause clears hasAudio unconditionally, so pausing an already
                                    // paused or empty buffer just reports the current status
                                    // again.
                                    audioRingBuffer.hasAudio = false;
                                    snapshot = audioRingBuffer.snapshot(elapsedRealtime);
                                }
                                Map<String, Object> status = replayAudioPlayer.buildStatusMap(snapshot);
                                result.success(status);
                                break;
                            }
                            case "seek": {
                                AudioRingBuffer audioRingBuffer = replayAudioPlayer.replayState;
                                // positionMs may arrive as any Number, so an Integer 1500 becomes
                                // 1500L. A missing value seeks to 0.
                                Number arg = (Number) methodCall.argument("positionMs");
                                if (arg == null) {
                                    arg = 0;
                                }
                                Map<String, Object> status = replayAudioPlayer.buildStatusMap(audioRingBuffer.seekTo(arg.longValue(), SystemClock.elapsedRealtime()));
                                result.success(status);
                                break;
                            }
                            case "status": {
                                // status reads through snapshotAt without taking the buffer lock
                                // in this method, unlike play and pause.
                                Map<String, Object> status = replayAudioPlayer.buildStatusMap(replayAudioPlayer.replayState.snapshotAt(SystemClock.elapsedRealtime()));
                                result.success(status);
                                break;
                            }
                            case "setSuspended": {
                                AudioRingBuffer audioRingBuffer = replayAudioPlayer.replayState;
                                boolean suspended = Intrinsics.areEqual(methodCall.argument("suspended"), Boolean.TRUE);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                synchronized (audioRingBuffer.lock) {
                                    // Suspending an active buffer discards up to now and marks it
                                    // dirty, which stops later play calls from setting hasAudio.
                                    // The suspended flag is stored whether or not the buffer was
                                    // active, and resuming does not clear dirty here.
                                    if (suspended && audioRingBuffer.active) {
                                        audioRingBuffer.discardTo(elapsedRealtime);
                                        audioRingBuffer.dirty = true;
                                    }
                                    audioRingBuffer.paused = suspended;
                                }
                                // Checked after the lock is released. If the buffer no longer
                                // reports active, the playback thread is stopped outside the lock.
                                if (!replayAudioPlayer.replayState.isActive()) {
                                    replayAudioPlayer.stopPlaybackThread();
                                }
                                result.success(null);
                                break;
                            }
                            default:
                                result.notImplemented();
                                break;
                        }
                    } else {
                        result.notImplemented();
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                    result.error("replay", message, null);
                }
                break;
            default:
                TalkButtonsController talkButtonsController = (TalkButtonsController) target;
                try {
                    String method = methodCall.method;
                    if (method != null) {
                        boolean movedToBack = false;
                        switch (method) {
                            // Missing string arguments become empty strings before
                            // Numbers.truncate, with limits of 24 for label, 80 for target, and
                            // 160 for description and targetDescription. The reply is the Boolean
                            // returned by showOverlay.
                            case "showOverlay": {
                                boolean micOpen = Intrinsics.areEqual(methodCall.argument("micOpen"), Boolean.TRUE);
                                String label = (String) methodCall.argument("label");
                                String labelText = Numbers.truncate(24, label != null ? label : "");
                                String targetName = (String) methodCall.argument("target");
                                String targetText = Numbers.truncate(80, targetName != null ? targetName : "");
                                String description = (String) methodCall.argument("description");
                                String descriptionText = Numbers.truncate(160, description != null ? description : "");
                                boolean hold = Intrinsics.areEqual(methodCall.argument("hold"), Boolean.TRUE);
                                String targetDescription = (String) methodCall.argument("targetDescription");
                                Boolean showOverlay = talkButtonsController.showOverlay(micOpen, labelText, targetText, descriptionText, hold, Numbers.truncate(160, targetDescription != null ? targetDescription : ""));
                                result.success(showOverlay);
                                break;
                            }
                            case "setTarget": {
                                String targetName = (String) methodCall.argument("target");
                                String targetText = Numbers.truncate(80, targetName != null ? targetName : "");
                                TextView textView = talkButtonsController.targetView;
                                // An empty or missing target hides the view. With no targetView the text is
                                // not stored anywhere, yet the call still succeeds.
                                if (textView != null) {
                                    textView.setText(targetText);
                                    textView.setVisibility(targetText.length() == 0 ? View.GONE : View.VISIBLE);
                                }
                                result.success(null);
                                break;
                            }
                            case "bringToFront": {
                                Boolean bringToFront = talkButtonsController.bringToFront();
                                result.success(bringToFront);
                                break;
                            }
                            case "setHeadset":
                                talkButtonsController.setHeadset(Intrinsics.areEqual(methodCall.argument("active"), Boolean.TRUE));
                                result.success(null);
                                break;
                            // moveTaskToBack(true) moves the task even when this activity is not
                            // its root. With no activity the reply is false.
                            case "moveToBack": {
                                Activity activity = talkButtonsController.activity;
                                if (activity != null) {
                                    movedToBack = activity.moveTaskToBack(true);
                                }
                                result.success(movedToBack);
                                break;
                            }
                            case "hideOverlay": {
                                talkButtonsController.hideOverlay();
                                result.success(null);
                                break;
                            }
                            default:
                                result.notImplemented();
                                break;
                        }
                    } else {
                        result.notImplemented();
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                    result.error("talk_buttons", message, null);
                }
                break;
        }
    }

    /**
     * Continuations for Firestore reads; the value returned here becomes the result of the next
     * task.
     */
    @Override
    public Object then(Task task) throws Exception {
        int i = this.tag;
        Object obj = this.target;
        switch (i) {
            case 10:
                DatabaseKey databaseKey = (DatabaseKey) obj;
                // Tag 10 rebuilds a DatabaseKey from the target's projectId and databaseId, and
                // passes that same databaseId value again as the snapshot's third argument.
                // getResult on a failed task throws, so a failure propagates from this branch.
                FirebaseFirestore firebaseFirestore = databaseKey.databaseId;
                DatabaseKey databaseKey2 = new DatabaseKey(databaseKey.projectId, firebaseFirestore);
                return new DocumentSnapshotResult(databaseKey2, (QueryResponse) task.getResult(), firebaseFirestore);
            case 18:
                TransactionHolder transactionHolder = (TransactionHolder) obj;
                // Tag 18 records the version of each read document in the holder's versions map,
                // keyed by document key. A missing document is recorded with SnapshotVersion.NONE, and any other
                // non-existing type is rejected. A key read a second time must come back with the
                // same version, otherwise FirestoreException with code ABORTED is thrown. The task
                // is returned unchanged, and a failed task passes through without any check.
                if (task.isSuccessful()) {
                    for (DocumentResponse documentResponse : (List<DocumentResponse>) task.getResult()) {
                        HashMap hashMap = transactionHolder.versions;
                        boolean exists = documentResponse.exists();
                        DocumentKey documentKey = documentResponse.key;
                        SnapshotVersion snapshotVersion = SnapshotVersion.NONE;
                        if (exists) {
                            snapshotVersion = documentResponse.version;
                        } else if (!documentResponse.isMissing()) {
                            Assert.fail("Unexpected document type in transaction: " + documentResponse);
                            throw null;
                        }
                        if (!hashMap.containsKey(documentKey))
                            hashMap.put(documentKey, snapshotVersion);
                        else if (!((SnapshotVersion) hashMap.get(documentKey)).equals(documentResponse.version))
                            throw new FirestoreException("Document version changed between two reads.", FirestoreCode.ABORTED);
                    }
                }
                return task;
            default:
                // The default tag expects a successful task with exactly one document. A failure
                // rethrows the task's exception; an existing document becomes a snapshot with its
                // data; a missing one becomes a snapshot with null data. Any other count or type
                // calls Assert.fail and then throws.
                LookupRequest lookupRequest = (LookupRequest) obj;
                FirebaseFirestore firebaseFirestore2 = lookupRequest.firestore;
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                List list = (List) task.getResult();
                if (list.size() != 1) {
                    Assert.fail("Mismatch in docs returned from document lookup.");
                    throw null;
                }
                DocumentResponse documentResponse2 = (DocumentResponse) list.get(0);
                if (documentResponse2.exists()) {
                    return new DocumentSnapshotImpl(firebaseFirestore2, documentResponse2.key, documentResponse2, false, false);
                }
                if (documentResponse2.isMissing()) {
                    return new DocumentSnapshotImpl(firebaseFirestore2, documentResponse2.key, null, false, false);
                }
                Assert.fail("BatchGetDocumentsRequest returned unexpected document type: " + DocumentResponse.class.getCanonicalName());
                throw null;
        }
    }
}
