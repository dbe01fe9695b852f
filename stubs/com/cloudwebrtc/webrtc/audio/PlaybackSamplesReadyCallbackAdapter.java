// Stand-in for the WebRTC Flutter plugin's tap on played-out (incoming) call audio: its PlaybackSamplesReadyCallbackAdapter with WebRTC's AudioSamples.
package com.cloudwebrtc.webrtc.audio;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlaybackSamplesReadyCallbackAdapter {
    /** The plugin's shared tap, set (here: by the host) once the plugin is attached; null before that. */
    public static PlaybackSamplesReadyCallbackAdapter instance;

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public interface Callback {
        void onWebRtcAudioTrackSamplesReady(AudioSamples samples);
    }

    /** One block of 16-bit little-endian PCM, channels interleaved. */
    public static final class AudioSamples {
        private final int channelCount;
        private final int sampleRate;
        private final byte[] data;

        public AudioSamples(int channelCount, int sampleRate, byte[] data) {
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.data = data;
        }

        public int getChannelCount() {
            return channelCount;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public byte[] getData() {
            return data;
        }
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** The audio device module hands each played-out block here; every callback gets it. */
    public void onWebRtcAudioTrackSamplesReady(AudioSamples samples) {
        for (Callback callback : callbacks) {
            callback.onWebRtcAudioTrackSamplesReady(samples);
        }
    }
}
