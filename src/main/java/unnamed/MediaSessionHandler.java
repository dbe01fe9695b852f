/*
 * prisavik/media_session: setActive {active} switches a media session; as the session's callback (listener)
 * it sends each media-button key press to the prisavik/media_session_events sink. An event is the key code (int).
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;
import android.view.KeyEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * One object is the method handler, the stream handler and the session callback at once, so the
 * channel, the sink and the session all meet here.
 */
public final class MediaSessionHandler extends MediaSession.Callback implements MethodCallListener, StreamHandler {
    public final MediaSession session;
    public final CallChannel methodChannel;
    public final EventChannel eventChannel;
    public MediaSession.Callback listener;
    public EventSink eventSink;

    public MediaSessionHandler(Context context, ChannelMessenger messenger) {
        this.session = new MediaSession(context, "prisavik");
        this.methodChannel = new CallChannel(messenger, "prisavik/media_session");
        this.eventChannel = new EventChannel(messenger, "prisavik/media_session_events");
        this.listener = this;
        // listener must be set before setCallback, because onMediaButtonEvent ignores presses
        // whenever listener is not this object.
        this.session.setCallback(listener);
        this.methodChannel.setMethodCallHandler(this);
        this.eventChannel.setStreamHandler(this);
    }

    @Override
    public boolean onMediaButtonEvent(Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Returning false leaves the press unhandled when the intent has no key event, when
        // listener has been replaced, or when no Dart listener is attached.
        if (event == null || listener != this || eventSink == null) {
            return false;
        }
        // Only the down half is sent, so one press gives one event. The matching up still returns
        // true and is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            eventSink.success(event.getKeyCode());
        }
        return true;
    }

    public void setActive(boolean active) {
        session.setActive(active);
    }

    public void release() {
        session.release();
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        if (!"setActive".equals(call.method)) {
            result.notImplemented();
            return;
        }
        // Only a Boolean true activates the session; a missing, null or non-Boolean value
        // deactivates it.
        setActive(Intrinsics.areEqual(call.argument("active"), Boolean.TRUE));
        result.success(null);
    }

    @Override
    public void onListen(Object arguments, EventSink events) {
        // The sink is kept from onListen until onCancel; key presses are sent only between the
        // two.
        eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }
}
