// Stand-in for the Flutter embedding's BasicMessageChannel.Reply: the Dart side's answer to a message.
package unnamed;

public interface PigeonReplyListener {
    void onPigeonReply(Object reply);
}
