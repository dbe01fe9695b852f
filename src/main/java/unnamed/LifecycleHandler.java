/*
 * prisavik/lifecycle: nothing in the code says what its calls are, so the channel gets no handler; MainActivity only
 * detaches it on destroy.
 */
package unnamed;

public final class LifecycleHandler {
    public final CallChannel channel;

    public LifecycleHandler(ChannelMessenger messenger) {
        this.channel = new CallChannel(messenger, "prisavik/lifecycle");
    }
}
