// Stand-in for androidx.core's DisplayCutoutCompat: value equality over the safe insets.
package unnamed;

public final class DisplayCutoutInfo {
    public final Insets safeInsets;

    public DisplayCutoutInfo(Insets safeInsets) {
        this.safeInsets = safeInsets;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DisplayCutoutInfo && safeInsets.equals(((DisplayCutoutInfo) o).safeInsets);
    }

    @Override
    public int hashCode() {
        return safeInsets.hashCode();
    }
}
