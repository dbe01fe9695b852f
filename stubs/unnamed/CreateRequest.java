// Stand-in for the video-player plugin's create message.
package unnamed;

public final class CreateRequest {
}
