// Stand-in for WebRTC's org.webrtc.VideoSource: deliverFrame hands a frame to the source's capture path
// (its capturer observer).
package org.webrtc;

public class VideoSource {
    private final VideoSink capturerObserver;

    public VideoSource(VideoSink capturerObserver) {
        this.capturerObserver = capturerObserver;
    }

    public static void deliverFrame(VideoSource source, VideoFrame frame) {
        source.capturerObserver.onFrame(frame);
    }
}
