// Stand-in for a media library's DataSpec; no member is used.
package unnamed;

public class DataSpec {
}
