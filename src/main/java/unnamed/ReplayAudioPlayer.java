/*
 * Replays the last five minutes of incoming call audio. Its channel "prisavik/replay" is answered by
 * TaggedCallback tag 12; ActionRunner kind 13 is the playback thread's body. While attached, the
 * WebRTC plugin's playback-samples tap feeds replayState: each block is down-mixed to mono, resampled
 * to 16 kHz (averaging the source frames that fall on each output frame) and written at writePos with
 * wrap-around, after padSilence has aligned the frames with wall-clock time.
 * Blocks are dropped while a replay range is open (so the range is never
 * overwritten; discardTo re-bases the clock afterwards) and while paused (setSuspended or detached);
 * a second start keeps recording; detach sets paused and ends the playback thread; the track uses
 * USAGE_MEDIA.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.util.Log;

import com.cloudwebrtc.webrtc.audio.PlaybackSamplesReadyCallbackAdapter;

import java.util.Map;

public final class ReplayAudioPlayer implements PlaybackSamplesReadyCallbackAdapter.Callback {
    private static final int SAMPLE_RATE = 16_000;

    public final AudioRingBuffer replayState = new AudioRingBuffer();
    public final CallChannel channel;
    public volatile boolean running;
    public Thread playbackThread;
    /** The tap this player is registered on, or null while detached. */
    public PlaybackSamplesReadyCallbackAdapter tap;
    public final Context context;

    public ReplayAudioPlayer(Context context, ChannelMessenger messenger) {
        this.context = context;
        channel = new CallChannel(messenger, "prisavik/replay");
        channel.setMethodCallHandler(new TaggedCallback(this, 12));
    }

    /** Starts recording into a cleared buffer; false when the plugin's tap is not there. */
    public final Boolean attachPlaybackCallback() {
        if (tap != null) {
            return true;
        }
        PlaybackSamplesReadyCallbackAdapter adapter = PlaybackSamplesReadyCallbackAdapter.instance;
        if (adapter == null) {
            return false;
        }
        replayState.start(SystemClock.elapsedRealtime());
        tap = adapter;
        adapter.addCallback(this);
        return true;
    }

    /** Stops recording and any replay (onDestroy calls only this, so no playback thread outlives it). */
    public final void detachPlaybackCallback() {
        PlaybackSamplesReadyCallbackAdapter adapter = tap;
        tap = null;
        if (adapter != null) {
            adapter.removeCallback(this);
        }
        synchronized (replayState.lock) {
            replayState.paused = true;
        }
        stopPlaybackThread();
    }

    @Override
    public final void onWebRtcAudioTrackSamplesReady(PlaybackSamplesReadyCallbackAdapter.AudioSamples samples) {
        byte[] data = samples.getData();
        int channels = samples.getChannelCount();
        int rate = samples.getSampleRate();
        int inFrames = data.length / (2 * channels);
        int outFrames = (int) ((long) inFrames * SAMPLE_RATE / rate);
        AudioRingBuffer state = replayState;
        synchronized (state.lock) {
            short[] buffer = state.buffer;
            if (buffer == null || state.paused || state.active) {
                return;
            }
            state.padSilence(SystemClock.elapsedRealtime());
            for (int i = 0; i < outFrames; i++) {
                int from = (int) ((long) i * inFrames / outFrames);
                int to = Math.max(from + 1, (int) ((long) (i + 1) * inFrames / outFrames));
                long sum = 0;
                for (int f = from; f < to; f++) {
                    for (int c = 0; c < channels; c++) {
                        int at = 2 * (f * channels + c);
                        sum += (short) ((data[at] & 0xff) | (data[at + 1] << 8));
                    }
                }
                buffer[state.writePos] = (short) (sum / ((to - from) * channels));
                state.writePos = (state.writePos + 1) % buffer.length;
            }
            state.writtenFrames += outFrames;
        }
    }

    /** Opens the replay range over the unplayed audio and, when the range is active, starts the playback thread. */
    public final Map<String, Object> open() {
        long now = SystemClock.elapsedRealtime();
        AudioRingBuffer state = replayState;
        AudioSnapshot snapshot;
        synchronized (state.lock) {
            if (state.buffer != null) {
                if (!state.active && !state.paused) {
                    state.padSilence(now);
                }
                long unplayed = Math.max(0, Math.min(state.buffer.length, state.writtenFrames - state.lastPlayed));
                state.reset();
                state.startFrame = state.readFrame = state.writtenFrames - unplayed;
                state.active = true;
                state.dirty = false;
            }
            snapshot = state.snapshot(now);
        }
        if (!running && snapshot.active) {
            running = true;
            playbackThread = new Thread(new ActionRunner(this, 13), "replay");
            playbackThread.start();
        }
        return buildStatusMap(snapshot);
    }

    public final void stopPlaybackThread() {
        running = false;
        Thread thread = playbackThread;
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        playbackThread = null;
    }

    /** Logs the app's heap use and the device's available memory under the tag. */
    public final void logMemory(String tag) {
        Runtime runtime = Runtime.getRuntime();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        Log.i("ReplayAudioPlayer", tag + ": heap " + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + " of "
                + runtime.maxMemory() / 1024 + " KiB, device available " + info.availMem / 1024 + " KiB");
    }

    public final Map<String, Object> buildStatusMap(AudioSnapshot snapshot) {
        return MapHelper.of(new ValuePair("bufferedMs", snapshot.bufferedMs),
                new ValuePair("positionMs", snapshot.positionMs), new ValuePair("playing", snapshot.playing),
                new ValuePair("dirty", snapshot.dirty), new ValuePair("active", snapshot.active),
                new ValuePair("audioTimeMs", snapshot.audioTimeMs));
    }

    /** A 16 kHz mono 16-bit streaming track, or null when it does not initialize. */
    public final AudioTrack createAudioTrack() {
        int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                .setAudioFormat(new AudioFormat.Builder().setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
                .setTransferMode(AudioTrack.MODE_STREAM).setBufferSizeInBytes(Math.max(minSize, 2 * 1600 * 2))
                .build();
        if (track.getState() != AudioTrack.STATE_INITIALIZED) {
            track.release();
            return null;
        }
        return track;
    }
}
