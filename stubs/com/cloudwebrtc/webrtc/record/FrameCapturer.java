/* Stand-in for flutter-webrtc's FrameCapturer. The app only runs detachFromTrack (ActionRunner kind 0), the body the
 * capturer posts after its first frame to take itself off its track; the frame path is left out, so it has no track
 * to leave.
 */
package com.cloudwebrtc.webrtc.record;

public class FrameCapturer {
    public static void detachFromTrack(FrameCapturer capturer) {
    }
}
