// Stand-in for the Flutter embedding's BasicMessageChannel.MessageHandler: answers a message through its reply.
package unnamed;

public interface IncomingMessageHandler {
    void handle(Object message, MessageReply reply);
}
