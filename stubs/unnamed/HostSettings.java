// Stand-in for the video-player plugin's options (mix with other audio).
package unnamed;

public final class HostSettings {
    public boolean enabled;
}
