// Stand-in for a media player's sample stream; compared by identity only.
package unnamed;

public class DataStream {
}
