/*
 * prisavik/sensors: nothing in the code says what its calls are, so the channel gets no handler; MainActivity only
 * detaches it on destroy.
 */
package unnamed;

public final class SensorReceiver {
    public final CallChannel channel;

    public SensorReceiver(ChannelMessenger messenger) {
        this.channel = new CallChannel(messenger, "prisavik/sensors");
    }
}
