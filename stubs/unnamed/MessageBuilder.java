// Stand-in for protobuf-lite's message builder: seeded with a new mutable instance from the default instance.
package unnamed;

public final class MessageBuilder {
    public final GeneratedMessage defaultInstance;
    public final GeneratedMessage instance;

    public MessageBuilder(GeneratedMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (GeneratedMessage) defaultInstance.dispatchMethod(GeneratedMessage.NEW_MUTABLE_INSTANCE);
    }
}
