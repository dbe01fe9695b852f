/*
 * Holds a mutable version as three separate integer parts.
 */
package unnamed;

public final class VersionTriple {
    public int major;
    public int minor;
    public int patch;
}
