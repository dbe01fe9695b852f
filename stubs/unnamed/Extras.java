// Stand-in for a media playlist's DRM init data of a segment; no member is used.
package unnamed;

public class Extras {
}
