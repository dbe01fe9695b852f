// Stand-in for the WebRTC Flutter plugin's com.cloudwebrtc.webrtc.audio.AudioSwitchManager (the two fields the app uses).
package com.cloudwebrtc.webrtc.audio;

import android.media.AudioManager;

public class AudioSwitchManager {
    /** Set by the plugin (here: the host) once it is attached; null before that. */
    public static AudioSwitchManager instance;

    /** The listener the plugin's audio switch hands to its audio-focus requests. */
    public AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
}
