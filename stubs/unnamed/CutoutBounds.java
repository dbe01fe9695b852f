// Stand-in for androidx.core's cutout bounds value; no member is used.
package unnamed;

public final class CutoutBounds {
}
