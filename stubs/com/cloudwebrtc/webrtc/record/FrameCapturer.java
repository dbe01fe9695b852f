/* Stand-in for flutter-webrtc's FrameCapturer, a one-shot sink on a video track. Saving the frame as a
 * file is left out (nothing here asks for it); after the first frame it posts a to the main looper,
 * which removes the capturer from its track.
 */
package com.cloudwebrtc.webrtc.record;

import android.os.Handler;
import android.os.Looper;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

public class FrameCapturer implements VideoSink {
    private final VideoTrack videoTrack;
    private boolean gotFrame;

    public FrameCapturer(VideoTrack track) {
        videoTrack = track;
        track.addSink(this);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (gotFrame) {
            return;
        }
        gotFrame = true;
        new Handler(Looper.getMainLooper()).post(() -> a(this));
    }

    public static void a(FrameCapturer capturer) {
        capturer.videoTrack.removeSink(capturer);
    }
}
