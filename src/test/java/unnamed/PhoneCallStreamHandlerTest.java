/*
 * Drives the phone-call event stream and its control channel through the real MainActivity wiring,
 * using the shadowed AudioManager mode and the audio-switch focus listener as inputs. Each event
 * is a map of phoneMode and focusLost. A new listener gets the current state at once only when a
 * call is in progress, and during a call a timeout task waits on the main handler. The tests check
 * when events are sent, that the timeout rechecks the mode, and that cancel and activity
 * destruction remove the listeners, the task and the channel handlers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;
import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;
import com.prisavik.prisavik.MainActivity;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhoneCallStreamHandlerTest {
    private ActivityController<MainActivity> controller;
    private ChannelMessenger messenger;
    private PhoneCallStreamHandler handler;
    private AudioManager audio;

    @Before
    public void setUp() {
        // A fresh AudioSwitchManager is installed before the activity is built, so the focus
        // listener the tests read later belongs to this instance.
        AudioSwitchManager.instance = new AudioSwitchManager();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        messenger = controller.get().messenger;
        handler = controller.get().phoneCallStreamHandler;
        audio = controller.get().getSystemService(AudioManager.class);
    }

    private static Map<String, Object> state(boolean phoneMode, boolean focusLost) {
        return Map.of("phoneMode", phoneMode, "focusLost", focusLost);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * True while the handler's timeout task is still queued on its main handler.
     */
    private boolean taskPosted() {
        return handler.mainHandler.hasCallbacks(handler.timeoutTask);
    }

    @Test
    public void streamsTheCallStateUntilTheCallEnds() {
        audio.setMode(AudioManager.MODE_IN_CALL);
        // Listening during a call sends the current state right away and queues the timeout task.
        ChannelMessenger.Events events = messenger.listen("prisavik/phone_call", null);
        assertEquals(List.of(state(true, false)), events.events);
        assertTrue(taskPosted());
        audio.setMode(AudioManager.MODE_NORMAL);
        // The mode listener's report reaches the stream once the main looper runs, and the ended
        // call removes the queued task.
        idle(0);
        assertEquals(List.of(state(true, false), state(false, false)), events.events);
        assertFalse(taskPosted());
    }

    @Test
    public void normalModeSendsNothingAndTimeoutRechecksTheMode() {
        ChannelMessenger.Events quiet = messenger.listen("prisavik/phone_call", null);
        // Listening in normal mode neither sends an event nor queues the task.
        assertTrue(quiet.events.isEmpty());
        assertFalse(taskPosted());
        audio.setMode(AudioManager.MODE_IN_CALL);
        ChannelMessenger.Events events = messenger.listen("prisavik/phone_call", null);
        // Without the mode listener (as below API 31) only the 5 s timeout sees the call end.
        handler.removeModeListener();
        audio.setMode(AudioManager.MODE_NORMAL);
        // When the 5000 ms timeout fires, it reads the mode again, sends the ended state and does
        // not requeue itself.
        idle(5000);
        assertEquals(List.of(state(true, false), state(false, false)), events.events);
        assertFalse(taskPosted());
    }

    @Test
    public void focusLossIsStreamedAndGainClearsIt() {
        ChannelMessenger.Events events = messenger.listen("prisavik/phone_call", null);
        AudioManager.OnAudioFocusChangeListener focus = AudioSwitchManager.instance.audioFocusChangeListener;
        // A transient loss sets focusLost with no call in progress. getState returns the same map,
        // and a later gain clears the flag.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(List.of(state(false, true)), events.events);
        assertEquals(state(false, true), messenger.call("prisavik/phone_call_control", "getState", null).value);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(List.of(state(false, true), state(false, false)), events.events);
        // Control methods other than getState are answered as not implemented.
        assertTrue(messenger.call("prisavik/phone_call_control", "other", null).notImplemented);
    }

    @Test
    public void cancelAndDestroyTearDown() {
        audio.setMode(AudioManager.MODE_IN_CALL);
        ChannelMessenger.Events events = messenger.listen("prisavik/phone_call", null);
        // Cancel removes the queued task and the mode listener, so the later mode change and
        // timeout send nothing beyond the first event.
        messenger.cancel("prisavik/phone_call", null);
        assertFalse(taskPosted());
        assertNull(handler.modeListener);
        audio.setMode(AudioManager.MODE_NORMAL);
        idle(5000);
        assertEquals(1, events.events.size());
        // Destroying the activity unregisters both the stream channel and the control channel.
        controller.pause().stop().destroy();
        assertFalse(messenger.hasHandler("prisavik/phone_call"));
        assertFalse(messenger.hasHandler("prisavik/phone_call_control"));
    }
}
