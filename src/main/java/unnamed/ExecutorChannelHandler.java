/*
 * prisavik/background: a channel with its own executor for background work. Nothing in the code says what its
 * calls are, so the channel gets no handler; MainActivity detaches it and shuts the executor down on destroy.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorChannelHandler {
    public final CallChannel channel;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ExecutorChannelHandler(ChannelMessenger messenger) {
        this.channel = new CallChannel(messenger, "prisavik/background");
    }
}
