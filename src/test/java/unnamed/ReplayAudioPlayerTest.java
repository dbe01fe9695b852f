/*
 * Tests the replay player, which records call audio from the WebRTC playback tap into a ring
 * buffer and plays it back through AudioTrack on its own thread, all reached through the replay
 * method channel. A custom AudioTrack shadow passes short-array writes on as bytes. A data
 * listener counts every played 16-bit sample by value, so the tests can check what was heard.
 * Tests cover recording, open and seek, play and close, suspension and stop, seek clamping,
 * wrap-around of a 300 s buffer, and the state left after playback drains.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;
import com.cloudwebrtc.webrtc.audio.PlaybackSamplesReadyCallbackAdapter;
import com.prisavik.prisavik.MainActivity;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReplayAudioPlayerTest.ShortWrites.class)
public class ReplayAudioPlayerTest {
    /** ShadowAudioTrack plus the short-array write it lacks, passed on as the bytes a device would play. */
    @Implements(AudioTrack.class)
    public static class ShortWrites extends ShadowAudioTrack {
        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            // Each short is split little-endian, low byte first. The byte write's count is halved
            // back to samples, and a negative error code is passed through unchanged.
            byte[] bytes = new byte[2 * size];
            for (int i = 0; i < size; i++) {
                bytes[2 * i] = (byte) data[offset + i];
                bytes[2 * i + 1] = (byte) (data[offset + i] >> 8);
            }
            int written = native_write_byte(bytes, 0, bytes.length, format, blocking);
            return written < 0 ? written : written / 2;
        }
    }

    /** How many samples of each value (below 4096) the audio tracks were given. */
    private final int[] played = new int[4096];
    /**
     * Counts are keyed by the low 12 bits of each little-endian sample, so values 4096 apart share
     * a slot. The lock is needed because the playback thread writes while the test thread reads.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
        synchronized (played) {
            for (int i = 0; i + 1 < data.length; i += 2) {
                played[((data[i] & 0xff) | (data[i + 1] << 8)) & 4095]++;
            }
        }
    };
    private ActivityController<MainActivity> controller;
    private ChannelMessenger messenger;
    private ReplayAudioPlayer player;

    @Before
    public void setUp() {
        // The listener is registered statically on ShadowAudioTrack, so tearDown removes it again.
        ShadowAudioTrack.addAudioDataListener(listener);
        // A fresh tap is installed before the activity is built, so the player records from it.
        PlaybackSamplesReadyCallbackAdapter.instance = new PlaybackSamplesReadyCallbackAdapter();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        messenger = controller.get().messenger;
        player = controller.get().replayAudioPlayer;
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(listener);
        // Stopping the thread keeps a playback thread from outliving its test.
        player.stopPlaybackThread();
    }

    /**
     * Builds the argument map from alternating key and value pairs.
     */
    private ChannelMessenger.Answer call(String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        return messenger.call("prisavik/replay", method, args);
    }

    private Object status(String method, String key, Object... keyValues) {
        return ((Map<?, ?>) call(method, keyValues).value).get(key);
    }

    /** Pushes seconds of 48 kHz stereo through the plugin's tap: left 1000, right 3000, so mono 2000. */
    private static void push(double seconds) {
        // 48000 frames per second, each 4 bytes for two 16-bit channels, so 1 s gives 192000
        // bytes.
        byte[] pcm = new byte[(int) (seconds * 48000) * 4];
        for (int i = 0; i < pcm.length; i += 4) {
            // Each sample is written low byte first, then high byte.
            pcm[i] = (byte) 1000;
            pcm[i + 1] = (byte) (1000 >> 8);
            pcm[i + 2] = (byte) 3000;
            pcm[i + 3] = (byte) (3000 >> 8);
        }
        PlaybackSamplesReadyCallbackAdapter.instance.onWebRtcAudioTrackSamplesReady(
                new PlaybackSamplesReadyCallbackAdapter.AudioSamples(2, 48000, pcm));
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 s, then requires an exact count, so too many samples
     * fail as well as too few.
     */
    private void awaitPlayed(int value, int samples) throws InterruptedException {
        for (int i = 0; i < 500 && played(value) < samples; i++) {
            Thread.sleep(10);
        }
        assertEquals(samples, played(value));
    }

    private int played(int value) {
        synchronized (played) {
            return played[value];
        }
    }

    @Test
    public void recordsAndReplaysCallAudio() throws Exception {
        // start returns true while a tap exists, and 2 s pushed shows as 2000 ms buffered.
        assertEquals(true, call("start").value);
        push(2);
        assertEquals(2000L, status("status", "bufferedMs"));
        Map<?, ?> opened = (Map<?, ?>) call("openPlayer").value;
        assertEquals(true, opened.get("active"));
        assertEquals(2000L, opened.get("bufferedMs"));
        assertEquals(0L, opened.get("positionMs"));
        // A seek to 1500 ms reports 1500, and a seek with no positionMs reports 0.
        assertEquals(1500L, status("seek", "positionMs", "positionMs", 1500));
        assertEquals(0L, status("seek", "positionMs"));
        assertEquals(false, status("pause", "playing"));
        assertEquals(true, status("play", "playing"));
        // The whole 2 s plays as the mono average 2000. 32000 samples is 2 s at the 16000 samples
        // per second these tests expect from playback.
        awaitPlayed(2000, 32000);
        assertNull(call("closePlayer").value);
        // Closing the player ends and clears its thread.
        assertNull(player.playbackThread);
        assertFalse(player.running);
    }

    @Test
    public void suspendStopUnknownAndDestroy() {
        // Opening with nothing recorded reports inactive and starts no thread.
        assertEquals(false, status("openPlayer", "active"));
        assertNull(player.playbackThread);
        PlaybackSamplesReadyCallbackAdapter tap = PlaybackSamplesReadyCallbackAdapter.instance;
        PlaybackSamplesReadyCallbackAdapter.instance = null;
        // Without a tap instance, start returns false.
        assertEquals(false, call("start").value);
        PlaybackSamplesReadyCallbackAdapter.instance = tap;
        call("start");
        push(1);
        call("openPlayer");
        // Suspending stops playback, deactivates the player, ends its thread and empties the
        // buffer. Audio pushed while suspended is not kept.
        assertNull(call("setSuspended", "suspended", true).value);
        assertEquals(false, status("play", "playing"));
        assertEquals(false, status("status", "active"));
        assertNull(player.playbackThread);
        push(1);
        assertEquals(0L, status("status", "bufferedMs"));
        call("setSuspended", "suspended", false);
        push(1);
        // After resuming, recording continues: 1 s pushed gives 1000 ms buffered.
        assertEquals(1000L, status("status", "bufferedMs"));
        call("stop");
        push(1);
        // After stop, pushed audio is not added.
        assertEquals(1000L, status("status", "bufferedMs"));
        // Unknown methods are answered as not implemented.
        assertTrue(call("rewind").notImplemented);
        call("start");
        controller.pause().stop().destroy();
        push(1);
        // After destroy, audio pushed even after a restart leaves no frames written, and the
        // replay channel handler is gone.
        assertEquals(0L, player.replayState.writtenFrames);
        assertFalse(messenger.hasHandler("prisavik/replay"));
    }

    @Test
    public void bufferWrapsClampsSeekAndDrains() throws Exception {
        call("start");
        AudioRingBuffer ring = player.replayState;
        // 301 s of 16 kHz mono: 300 s of 2, then 1 s of 3 that overwrites the oldest second.
        for (int second = 0; second < 301; second++) {
            byte[] pcm = new byte[32000];
            for (int i = 0; i < 32000; i += 2) {
                pcm[i] = (byte) (second == 300 ? 3 : 2);
            }
            player.onWebRtcAudioTrackSamplesReady(new PlaybackSamplesReadyCallbackAdapter.AudioSamples(1, 16000, pcm));
        }
        // The buffer holds 300 s, so the 301st second wraps and 300,000 ms is buffered.
        assertEquals(300_000L, status("openPlayer", "bufferedMs"));
        // Seeks clamp to the last millisecond, 299,999, and to 0 for negative positions.
        assertEquals(299_999L, status("seek", "positionMs", "positionMs", 999_999));
        assertEquals(0L, status("seek", "positionMs", "positionMs", -5));
        // From 298,000 ms, 2 s remain: 1 s of value 2, then the wrapped second of value 3, each
        // 16000 samples.
        status("seek", "positionMs", "positionMs", 298_000);
        call("play");
        awaitPlayed(2, 16000);
        awaitPlayed(3, 16000);
        // The playback thread drains the finished range and flushes it: dirty, inactive, nothing left.
        for (int i = 0; i < 200 && ring.isActive(); i++) {
            Thread.sleep(10);
        }
        // After draining, play has nothing to start, and reopening the player clears the dirty
        // flag.
        assertEquals(true, status("status", "dirty"));
        assertEquals(0L, status("status", "bufferedMs"));
        assertEquals(false, status("play", "playing"));
        assertEquals(false, status("openPlayer", "dirty"));
    }
}
