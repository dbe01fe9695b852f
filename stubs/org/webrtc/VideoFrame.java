// Stand-in for WebRTC's org.webrtc.VideoFrame (only the I420 buffer's release is called).
package org.webrtc;

public class VideoFrame {
    // A ref-counted frame buffer; release drops one reference and frees the buffer at zero.
    public interface I420Buffer {
        void release();
    }
}
