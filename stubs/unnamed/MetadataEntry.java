// Stand-in for a media library's metadata entry interface (no abstract method).
package unnamed;

public interface MetadataEntry {
}
