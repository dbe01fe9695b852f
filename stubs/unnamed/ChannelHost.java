// Stand-in for a Pigeon-generated host API interface of the video-player plugin.
package unnamed;

public interface ChannelHost {
}
