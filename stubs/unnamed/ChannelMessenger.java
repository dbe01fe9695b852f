// Stand-in for the Flutter engine's binary messenger. It holds the handlers by channel name and plays the engine for
// both sides with plain Java values (no codec): the Dart side (a test, the launcher) calls methods and listens to
// event channels through it, and it records each method that the app invokes on the Dart side.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChannelMessenger {
    private final Map<String, MethodCallListener> methodHandlers = new HashMap<>();
    private final Map<String, StreamHandler> streamHandlers = new HashMap<>();
    /** Every call that the app made to the Dart side, oldest first. */
    public final List<Sent> sent = new ArrayList<>();

    /** A call from the app to the Dart side; the Dart side may answer it through result. */
    public static final class Sent {
        public final String channel;
        public final MethodCall call;
        public final Result result;

        Sent(String channel, MethodCall call, Result result) {
            this.channel = channel;
            this.call = call;
            this.result = result;
        }

        @Override
        public String toString() {
            return channel + " " + call.method + " " + call.arguments;
        }
    }

    /** The one answer that the app gives to a call from the Dart side. */
    public static final class Answer implements Result {
        public volatile boolean answered;
        public volatile boolean notImplemented;
        public volatile Object value;
        public volatile String code;
        public volatile String message;

        @Override
        public synchronized void success(Object result) {
            check();
            value = result;
        }

        @Override
        public synchronized void error(String code, String message, Object details) {
            check();
            this.code = code;
            this.message = message;
        }

        @Override
        public synchronized void notImplemented() {
            check();
            notImplemented = true;
        }

        private void check() {
            if (answered) {
                throw new IllegalStateException("Reply already submitted");
            }
            answered = true;
        }

        @Override
        public String toString() {
            return !answered ? "(no answer yet)" : notImplemented ? "not implemented"
                    : code != null ? "error " + code + ": " + message : "success " + value;
        }
    }

    /** The events that one listener of an event channel received. */
    public static final class Events implements EventSink {
        public final List<Object> events = new ArrayList<>();

        @Override
        public synchronized void success(Object event) {
            events.add(event);
        }
    }

    public synchronized void setMethodHandler(String channel, MethodCallListener handler) {
        if (handler == null) {
            methodHandlers.remove(channel);
        } else {
            methodHandlers.put(channel, handler);
        }
    }

    public synchronized void setStreamHandler(String channel, StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    public synchronized boolean hasHandler(String channel) {
        return methodHandlers.containsKey(channel) || streamHandlers.containsKey(channel);
    }

    synchronized void sendToDart(String channel, String method, Object arguments, Result result) {
        sent.add(new Sent(channel, new MethodCall(method, arguments), result));
    }

    /** Drops every handler, as the engine does when its activity is destroyed. */
    synchronized void detach() {
        methodHandlers.clear();
        streamHandlers.clear();
    }

    /**
     * The Dart side calls method on channel; a channel without a handler answers not implemented, and a handler that
     * throws a RuntimeException is answered with the error "error" and the exception's message.
     */
    public Answer call(String channel, String method, Object arguments) {
        MethodCallListener handler;
        synchronized (this) {
            handler = methodHandlers.get(channel);
        }
        Answer answer = new Answer();
        if (handler == null) {
            answer.notImplemented();
        } else {
            try {
                handler.onMethodCall(new MethodCall(method, arguments), answer);
            } catch (RuntimeException e) {
                answer.error("error", e.getMessage(), null);
            }
        }
        return answer;
    }

    /** The Dart side starts listening to an event channel; null when the channel has no stream handler. */
    public Events listen(String channel, Object arguments) {
        StreamHandler handler;
        synchronized (this) {
            handler = streamHandlers.get(channel);
        }
        if (handler == null) {
            return null;
        }
        Events events = new Events();
        handler.onListen(arguments, events);
        return events;
    }

    /** The Dart side stops listening to an event channel. */
    public void cancel(String channel, Object arguments) {
        StreamHandler handler;
        synchronized (this) {
            handler = streamHandlers.get(channel);
        }
        if (handler != null) {
            handler.onCancel(arguments);
        }
    }
}
