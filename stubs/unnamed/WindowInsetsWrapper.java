// Stand-in for androidx.core's WindowInsetsCompat: the compat insets object, delegating to its impl in `insets`.
package unnamed;

public final class WindowInsetsWrapper extends InsetsImpl {
    public WindowInsetsHolder insets;

    /** A built compat object builds to itself. */
    @Override
    public WindowInsetsWrapper build() {
        return this;
    }
}
