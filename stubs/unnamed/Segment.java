// Stand-in for a media playlist's Segment (an entry's initialization segment); no member is used.
package unnamed;

public class Segment {
}
