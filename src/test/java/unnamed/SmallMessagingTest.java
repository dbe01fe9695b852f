/*
 * Drives four callback classes with hand-built hosts and result recorders. The first is a channel
 * handler that routes a message list to host operations by kind and turns failures into error
 * lists. The second is a JavaScript dialog callback that confirms or cancels depending on the
 * result. The third is a task that answers on a worker queue and then quits it. The fourth is a
 * kind-switched adapter for lifecycle states, producers and results.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The jobs ChannelCallHandler, JsDialogResultCallback, HandlerQuitTask and CallbackAdapter. */
@RunWith(RobolectricTestRunner.class)
public class SmallMessagingTest {
    /**
     * Runs one handler message synchronously and returns the reply list. The reply stays null if
     * the handler never answers.
     */
    private static List<?> send(NativeHost host, int kind, Object... args) {
        List<?>[] reply = new List<?>[1];
        new ChannelCallHandler(host, kind).handle(Arrays.asList(args), r -> reply[0] = (List<?>) r);
        return reply[0];
    }

    @Test
    public void channelCallHandlerRunsEachHostOperation() {
        List<Object> calls = new ArrayList<>();
        // The host records each argument it receives in calls, so the final list shows which
        // operations ran and with what.
        NativeHost host = new NativeHost() {
            public Object createInstance(CreateRequest request) {
                calls.add(request);
                return 1L;
            }
            public Object createSecondaryInstance(CreateRequest request) {
                calls.add(request);
                return 2L;
            }
            public void releaseInstance(long id) {
                if (id < 0) throw new IllegalArgumentException("bad id");
                calls.add(id);
            }
            public Object resolveKey(String asset, String packageName) {
                calls.add(packageName);
                return "key " + asset;
            }
        };
        CreateRequest request = new CreateRequest();
        assertEquals(Collections.singletonList(1L), send(host, 1, request));
        assertEquals(Collections.singletonList(2L), send(host, 2, request));
        assertEquals(Collections.singletonList(null), send(host, 3, 7L));
        // A release of -1 makes the host throw. The reply becomes the exception's simple class
        // name, its toString, and a text starting with the cause and stack trace. Nothing reaches
        // calls.
        List<?> error = send(host, 3, -1L);
        assertEquals(Arrays.asList("IllegalArgumentException", "java.lang.IllegalArgumentException: bad id"), error.subList(0, 2));
        assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: java.lang.IllegalArgumentException: bad id"));
        // A null id is not turned into an error reply: the NullPointerException escapes handle.
        assertThrows(NullPointerException.class, () -> send(host, 3, (Object) null));
        assertEquals(Collections.singletonList(null), send(host, 4, true));
        assertTrue(host.settings.enabled);
        // Kind 5 passes the asset and the null package name. The host records the null, and the
        // reply is the key text.
        assertEquals(Collections.singletonList("key a.mp4"), send(host, 5, "a.mp4", null));
        // In call order: the two create requests, the released 7 and the null package name. The -1
        // is absent because the host threw before recording it.
        assertEquals(Arrays.asList(request, request, 7L, null), calls);
        HostedInstance hosted = new HostedInstance(request, false);
        host.instances.put(3, hosted);
        // Kind 0 takes no arguments, releases every hosted instance and empties the map.
        assertEquals(Collections.singletonList(null), send(host, 0));
        assertTrue(hosted.released && host.instances.size() == 0);
    }

    @Test
    public void jsDialogConfirmsCancelsOrReportsTheFailure() {
        List<JsResult> confirmed = new ArrayList<>();
        JsDialogHost host = new JsDialogHost(new PigeonApi());
        Object[] outcomes = {true, Unit.INSTANCE, new ErrorResult(new RuntimeException("gone")), false};
        JsResult[] dialogs = new JsResult[4];
        for (int i = 0; i < 4; i++) {
            dialogs[i] = new JsResult(confirmed::add);
            // The kind is i / 3, so the first three dialogs use kind 0 and the last uses kind 1.
            new JsDialogResultCallback(host, dialogs[i], i / 3).invoke(new PigeonResult(outcomes[i]));
        }
        // Kind 0 confirms on true, and kind 1 confirms even on false. Unit cancels the dialog, and
        // an error result neither confirms nor cancels.
        assertEquals(Arrays.asList(dialogs[0], dialogs[3]), confirmed);
        assertTrue(shadowOf(dialogs[1]).wasCancelled() && !shadowOf(dialogs[2]).wasCancelled());
        // The error result is logged exactly once under this tag.
        assertEquals(1, ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").size());
    }

    /**
     * Builds a Result that records a success value, or an error's code and message. When failing
     * is set, success throws, so the caller's failure path runs.
     */
    private static Result recorder(List<Object> calls, boolean failing) {
        return new Result() {
            public void success(Object result) {
                if (failing) throw new IllegalStateException("boom");
                calls.add(result);
            }
            public void error(String code, String message, Object details) {
                calls.addAll(Arrays.asList(code, message));
            }
            public void notImplemented() {}
        };
    }

    @Test
    public void handlerQuitTaskAnswersOnTheQueueAndQuitsOrReportsFailure() throws Exception {
        for (boolean failing : new boolean[] {false, true}) {
            List<Object> calls = new ArrayList<>();
            WorkerHost host = new WorkerHost("worker");
            assertSame(Unit.INSTANCE, new HandlerQuitTask(host, recorder(calls, failing)).invoke());
            // The task must end the worker thread. join caps the wait at five seconds, and the
            // next line checks that the thread stopped and the queue has no current task.
            host.worker.thread.join(5000);
            assertFalse(host.worker.thread.isAlive() || host.queue.state.current != null);
            // When success throws, the exception's simple name and message come back through error
            // instead.
            assertEquals(failing ? Arrays.asList("IllegalStateException", "boom") : Collections.singletonList(null), calls);
        }
    }

    @Test
    public void callbackAdapterDeliversByKindAndPausesRecordingByPolicy() {
        TaskQueue queue = new TaskQueue();
        // Kind 1 applies lifecycle states to the queue's recording session.
        CallbackAdapter lifecycle = new CallbackAdapter(1, queue, null, "", "", 0, 1);
        String states = "";
        for (RecordingPolicy policy : RecordingPolicy.values()) {
            queue.session = new RecordingSession(new RecordingConfig(policy));
            queue.session.segments.add("frame");
            lifecycle.invoke(BackgroundState.INSTANCE);
            // The session state is read after background and again after foreground, once per
            // policy in declaration order.
            states += queue.session.state + "/";
            lifecycle.invoke(ForegroundState.INSTANCE);
            states += queue.session.state + " ";
        }
        // The three policies give, in order: never paused; paused and kept paused on return;
        // paused, then resumed on return.
        assertEquals("RECORD/RECORD PAUSE/PAUSE PAUSE/RECORD ", states);
        // A state that is neither background nor foreground throws.
        assertThrows(UnknownStateException.class, () -> lifecycle.invoke(new AppState() {}));
        List<Object> seen = new ArrayList<>();
        Producer producer = () -> null;
        // Kind 2 hands the producer to the sink. Kind 3 passes the value to Result.success and
        // returns Unit.
        new CallbackAdapter(1, (ProducerSink) seen::add, null, "", "", 0, 2).invoke(producer);
        assertSame(Unit.INSTANCE, new CallbackAdapter(1, recorder(seen, false), null, "", "", 0, 3).invoke("v"));
        assertEquals(Arrays.asList(producer, "v"), seen);
    }
}
