// Stand-in for a track selector's result: which renderer indexes are enabled and their selections.
package unnamed;

public final class TrackSelection {
    public final boolean[] enabled;
    public final FormatGroup[] selections;

    public TrackSelection(boolean[] enabled, FormatGroup[] selections) {
        this.enabled = enabled;
        this.selections = selections;
    }

    public boolean isSlotEnabled(int index) {
        return enabled[index];
    }
}
