// Stand-in for the Flutter embedding's EventChannel.
package unnamed;

public final class EventChannel {
    public final ChannelMessenger messenger;
    public final String name;

    public EventChannel(ChannelMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the stream handler, or removes it with null. */
    public final void setStreamHandler(StreamHandler handler) {
        messenger.setStreamHandler(name, handler);
    }
}
