/*
 * Tracks the phone-call audio state and pushes it to the Dart side over an event channel. The
 * constructor also wires a method-channel handler and, when available, an audio-focus listener. On
 * subscription it resets the flags and classifies the current audio mode. On API 31+ it also
 * registers a mode-change listener. If phone mode or lost focus is active, it emits a map and
 * schedules a task to run after 5 seconds. Cancelling clears the sink, resets the flags, drops the
 * pending task and unregisters the mode listener.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;

/**
 * Streams the phone-call state (phone audio mode and lost audio focus) to the
 * Dart side over the EventChannel "prisavik/phone_call".
 */
public final class PhoneCallStreamHandler implements StreamHandler {
    public EventSink eventSink;

    public boolean focusLost;

    public long lastChangeMillis;

    /** Whether the current audio mode is a phone mode. */
    public boolean inPhoneMode;

    /** Set once a phone mode was seen; cleared when the phone mode ends. */
    public boolean phoneModeSeen;

    public int audioMode;

    public ModeChangedListener modeListener;

    public final AudioManager audioManager;

    public final Handler mainHandler;

    public final EventChannel eventChannel;

    public final CallChannel methodChannel;

    public ValuePair lastState;

    public final DelayedTask timeoutTask;

    public PhoneCallStreamHandler(Context context, ChannelMessenger messenger) {
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.eventChannel = new EventChannel(messenger, "prisavik/phone_call");
        this.methodChannel = new CallChannel(messenger, "prisavik/phone_call_control");
        this.lastState = new ValuePair(Boolean.FALSE, Boolean.FALSE);
        this.timeoutTask = new DelayedTask(this, 17);
        this.eventChannel.setStreamHandler(this);
        this.methodChannel.setMethodCallHandler(new MethodCallLambda(this, 7));
        // AudioSwitchManager.instance may be null or unavailable, and any throwable is swallowed,
        // so construction still succeeds without the focus listener.
        try {
            AudioSwitchManager instance = AudioSwitchManager.instance;
            if (instance != null) {
                instance.audioFocusChangeListener = new FocusChangeLambda(this, 3);
            }
        } catch (Throwable ignored) {}
    }

    /** Ringtone, in-call and (API 30+) call-screening modes count as phone modes. */
    public final void onAudioModeChanged(int newMode) {
        // For example, MODE_IN_CALL yields true, while MODE_CALL_SCREENING on API 29 yields false
        // because that check is gated at API 30.
        boolean isPhoneMode =
            newMode == AudioManager.MODE_RINGTONE ||
            newMode == AudioManager.MODE_IN_CALL ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && newMode == AudioManager.MODE_CALL_SCREENING);
        if (isPhoneMode) {
            phoneModeSeen = true;
        }
        // The flags are cleared only on the transition out of phone mode, so repeated non-phone
        // modes leave them untouched.
        if (inPhoneMode && !isPhoneMode) {
            focusLost = false;
            phoneModeSeen = false;
        }
        inPhoneMode = isPhoneMode;
    }

    public final void removeModeListener() {
        // removeOnModeChangedListener exists only from API 31, matching the registration in
        // onListen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ModeChangedListener listener = modeListener;
            if (listener != null) {
                try {
                    audioManager.removeOnModeChangedListener(listener);
                } catch (Exception ignored) {}
            }
        }
        // Nulled regardless of API level or removal failure, so a later onListen can register a
        // fresh listener.
        modeListener = null;
    }

    @Override
    public final void onListen(Object arguments, EventSink events) {
        EventSink sink = eventSink = events;
        // Resetting before the mode is read keeps state from a previous subscription from leaking
        // into this one.
        focusLost = false;
        inPhoneMode = false;
        phoneModeSeen = false;
        try {
            onAudioModeChanged(audioManager.getMode());
        } catch (Exception ignored) {}
        // The null check stops repeated onListen calls from registering a second listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && modeListener == null) {
            try {
                ModeChangedListener listener = new ModeChangedListener(this);
                audioManager.addOnModeChangedListener(new ExecutorLambda(this, 2), listener);
                modeListener = listener;
            } catch (Exception ignored) {}
        }
        boolean phoneMode = inPhoneMode;
        boolean lost = focusLost;
        lastState = new ValuePair(phoneMode, lost);
        // Nothing is emitted when both flags are false; normal mode with focus intact sends no
        // event and schedules no task.
        if (phoneMode || lost) {
            sink.success(MapHelper.of(new ValuePair("phoneMode", phoneMode), new ValuePair("focusLost", lost)));
            mainHandler.postDelayed(timeoutTask, 5000L);
        }
    }

    @Override
    public final void onCancel(Object arguments) {
        eventSink = null;
        focusLost = false;
        audioMode = AudioManager.MODE_NORMAL;
        // Drops the pending 5-second task so it cannot run after the sink is cleared.
        mainHandler.removeCallbacks(timeoutTask);
        removeModeListener();
    }
}
