/*
 * Checks that starting MainActivity registers a handler on each prisavik channel, and that
 * destroying it removes them all and settles whatever the handlers still hold. In between, the
 * tests call handlers directly through the messenger and drive the platform side through
 * Robolectric shadows. They cover biometric capabilities, opening a URL for a result and mapping
 * result codes to answers, text-to-speech readiness and stopping, and media session activation
 * with media-button forwarding. Each test starts from a freshly set-up activity. The teardown test
 * also plants a pending answer and a cancellation signal so it can check that destroy settles
 * them.
 */
package com.prisavik.prisavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.os.CancellationSignal;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import unnamed.ChannelMessenger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each name gets "prisavik/" prepended before lookup; both the registration test and the
     * teardown test loop over this list, so a new channel is only covered once it is added here.
     */
    private static final String[] CHANNELS = {"biometric_access", "room_links", "invite_links", "hotline_links",
            "device_signals", "phone_call", "phone_call_control", "replay", "talk_buttons", "tts", "media_session",
            "media_session_events", "activity_result"};
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ChannelMessenger messenger;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, and the handlers must be
        // registered by the end of that.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        messenger = activity.messenger;
    }

    private ChannelMessenger.Answer open() {
        // The returned Answer stays unset until a matching onActivityResult arrives.
        return messenger.call("prisavik/activity_result", "open",
                Collections.singletonMap("url", "https://app.example/help"));
    }

    @Test
    public void startRegistersHandlersAndAnswersCapabilities() {
        for (String channel : CHANNELS) {
            assertTrue(channel, messenger.hasHandler("prisavik/" + channel));
        }
        ShadowBiometricManager biometrics = Shadow.extract(activity.getSystemService(BiometricManager.class));
        // With biometrics reported unavailable, the capabilities answer must say unsupported and
        // give "none" as the credential.
        biometrics.setCanAuthenticate(false);
        Map<?, ?> capabilities = (Map<?, ?>) messenger.call("prisavik/biometric_access", "capabilities", null).value;
        // Compares key order as well as the key set, so the handler must build its map in
        // insertion order.
        assertEquals(Arrays.asList("supported", "credential", "deviceId"), Arrays.asList(capabilities.keySet().toArray()));
        assertEquals("none", capabilities.get("credential"));
        assertEquals(false, capabilities.get("supported"));
    }

    @Test
    public void openAnswersWithTheActivityResult() {
        ShadowActivity shadow = shadowOf(activity);
        ChannelMessenger.Answer first = open();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals(Uri.parse("https://app.example/help"), started.intent.getData());
        // Every open uses request code 4102, so each result below answers whichever open is still
        // waiting.
        assertEquals(4102, started.requestCode);
        // Result code 6 maps to ssl_error, 0 (RESULT_CANCELED) maps to failed, and -1 (RESULT_OK)
        // maps to closed.
        shadow.callOnActivityResult(4102, 6, null);
        assertEquals("ssl_error", first.value);
        ChannelMessenger.Answer second = open();
        shadow.callOnActivityResult(4102, 0, null);
        assertEquals("failed", second.value);
        ChannelMessenger.Answer third = open();
        shadow.callOnActivityResult(4102, -1, null);
        // A second result with nothing pending must be ignored rather than answer the third open
        // again.
        shadow.callOnActivityResult(4102, -1, null);
        assertEquals("closed", third.value);
        // An open that throws is answered with the error alone; a later result answers nothing a second time.
        assertEquals("error", messenger.call("prisavik/activity_result", "open", Collections.emptyMap()).code);
        shadow.callOnActivityResult(4102, -1, null);
    }

    @Test
    public void speechReachesTheEngineOnceReadyAndStopsWithTheActivity() {
        ShadowTextToSpeech engine = shadowOf(activity.ttsHandler.textToSpeech);
        // speak answers false until the engine reports SUCCESS to its init listener.
        assertEquals(false, messenger.call("prisavik/tts", "speak", Collections.singletonMap("text", "early")).value);
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(true, messenger.call("prisavik/tts", "speak", Collections.singletonMap("text", "hello")).value);
        assertEquals("hello", engine.getLastSpokenText());
        // Pausing and stopping the activity must stop any speech in progress.
        controller.pause().stop();
        assertTrue(engine.isStopped());
    }

    @Test
    public void mediaSessionActivatesAndForwardsButtonPresses() {
        messenger.call("prisavik/media_session", "setActive", Collections.singletonMap("active", true));
        assertTrue(activity.mediaSessionHandler.session.isActive());
        // Each forwarded media-button key code arrives as one event on this stream.
        ChannelMessenger.Events events = messenger.listen("prisavik/media_session_events", null);
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        // The listener reports the press as handled and forwards only the key code.
        assertTrue(activity.mediaSessionHandler.listener.onMediaButtonEvent(press));
        assertEquals(Collections.singletonList(KeyEvent.KEYCODE_HEADSETHOOK), events.events);
    }

    @Test
    public void destroyTearsEveryHandlerDown() {
        ChannelMessenger.Answer opened = open();
        // A url that is not a string is answered with an error code, and the earlier open stays
        // pending.
        assertEquals("error", messenger.call("prisavik/activity_result", "open", Collections.singletonMap("url", 42)).code);
        ChannelMessenger.Answer signing = new ChannelMessenger.Answer();
        // Planting a pending answer and a cancellation signal leaves destroy something to cancel.
        activity.pendingResult = signing;
        activity.cancellationSignal = new CancellationSignal();
        messenger.call("prisavik/media_session", "setActive", Collections.singletonMap("active", true));
        ShadowTextToSpeech engine = shadowOf(activity.ttsHandler.textToSpeech);
        // The executor is read before destroy so its shutdown can be checked afterwards.
        ExecutorService executor = activity.executorChannel.executor;
        controller.pause().stop().destroy();
        for (String channel : CHANNELS) {
            assertFalse(channel, messenger.hasHandler("prisavik/" + channel));
        }
        assertTrue(executor.isShutdown());
        // Destroy answers the still-pending open with closed and gives the planted answer the
        // cancelled code, in addition to shutting down the engine and deactivating the session.
        assertEquals("closed", opened.value);
        assertEquals("cancelled", signing.code);
        assertTrue(engine.isShutdown());
        assertFalse(activity.mediaSessionHandler.session.isActive());
    }
}
