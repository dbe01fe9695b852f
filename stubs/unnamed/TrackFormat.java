// Stand-in for a media format; no member is used.
package unnamed;

public final class TrackFormat {
}
