// Stand-in for the Flutter embedding's BinaryMessenger.BinaryReply / BasicMessageChannel.Reply: the one reply to a message.
package unnamed;

public interface MessageReply {
    void send(Object reply);
}
