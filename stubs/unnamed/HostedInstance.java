// Stand-in for the video-player plugin's player instance: made from a create message, released once.
package unnamed;

public final class HostedInstance {
    public final CreateRequest request;
    public final boolean secondary;
    public boolean released;

    public HostedInstance(CreateRequest request, boolean secondary) {
        this.request = request;
        this.secondary = secondary;
    }

    public void release() {
        released = true;
    }
}
