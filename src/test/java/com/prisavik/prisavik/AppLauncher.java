package com.prisavik.prisavik;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;
import com.cloudwebrtc.webrtc.audio.PlaybackSamplesReadyCallbackAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChannelMessenger;

/**
 * Starts the app under Robolectric (create, start, resume, so configureFlutterEngine registers its handlers), playing
 * the device's key store, the WebRTC plugin's audio switch and samples tap and the speech engine's start, then plays
 * the Dart side: performs the channel calls given in the system property "calls" and prints each answer and
 * each call that the app makes to the Dart side. Calls are separated by ';', each "channel method [JSON arguments]";
 * "audio MS" plays the WebRTC plugin's part and pushes MS milliseconds of incoming call audio (a 440 Hz tone, 48 kHz
 * stereo 16-bit PCM) through its playback-samples tap:
 * mvn -B test -Dtest=AppLauncher -Dcalls='prisavik/biometric_access capabilities'
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // The device's key store, as a device has it.
        java.security.Security.removeProvider("AndroidKeyStore");
        java.security.Security.addProvider(new unnamed.AndroidKeyStoreProvider());
        // The WebRTC plugin's audio switch and samples tap, as the plugin sets them up when it is attached.
        AudioSwitchManager.instance = new AudioSwitchManager();
        PlaybackSamplesReadyCallbackAdapter.instance = new PlaybackSamplesReadyCallbackAdapter();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The speech engine reports its start, as a device's does.
        shadowOf(activity.ttsHandler.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ChannelMessenger messenger = activity.messenger;
        System.out.println("started " + activity.getClass().getName());
        int seen = printSent(messenger, 0);
        for (String line : System.getProperty("calls", "").split(";")) {
            String[] parts = line.trim().split("\\s+", 3);
            if (parts.length < 2) {
                continue;
            }
            if (parts[0].equals("audio")) {
                pushTone(Integer.parseInt(parts[1]));
                System.out.println("pushed " + parts[1] + " ms of call audio");
                continue;
            }
            Object arguments = parts.length > 2 ? plain(new JSONTokener(parts[2]).nextValue()) : null;
            ChannelMessenger.Answer answer = messenger.call(parts[0], parts[1], arguments);
            for (int i = 0; i < 500 && !answer.answered; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(parts[0] + " " + parts[1] + " -> " + answer);
            seen = printSent(messenger, seen);
        }
    }

    private static void pushTone(int millis) {
        byte[] pcm = new byte[48 * millis * 4];
        for (int frame = 0; frame < 48 * millis; frame++) {
            short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * frame / 48000.0));
            for (int channel = 0; channel < 2; channel++) {
                pcm[frame * 4 + channel * 2] = (byte) sample;
                pcm[frame * 4 + channel * 2 + 1] = (byte) (sample >> 8);
            }
        }
        PlaybackSamplesReadyCallbackAdapter.instance.onWebRtcAudioTrackSamplesReady(
                new PlaybackSamplesReadyCallbackAdapter.AudioSamples(2, 48000, pcm));
    }

    private static int printSent(ChannelMessenger messenger, int seen) {
        for (; seen < messenger.sent.size(); seen++) {
            System.out.println("to Dart: " + messenger.sent.get(seen));
        }
        return seen;
    }

    /** JSON values as the plain Java values that the channels carry. */
    private static Object plain(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(plain(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
