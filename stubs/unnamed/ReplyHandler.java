// Stand-in for the Flutter embedding's BasicMessageChannel.MessageHandler as a pigeon host API uses it.
package unnamed;

public interface ReplyHandler {
    void respondWithResult(Object message, MessageReply reply);
}
