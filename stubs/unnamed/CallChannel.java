// Stand-in for the Flutter embedding's MethodChannel.
package unnamed;

public final class CallChannel {
    public final ChannelMessenger messenger;
    public final String name;

    public CallChannel(ChannelMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler of this channel's calls, or removes it with null. */
    public final void setMethodCallHandler(MethodCallListener handler) {
        messenger.setMethodHandler(name, handler);
    }

    /** Calls a method on the Dart side; the answer, if any, goes to result. */
    public final void invoke(String method, Object arguments, Result result) {
        messenger.sendToDart(name, method, arguments, result);
    }
}
