// Stand-in for androidx.core's WindowInsetsCompat impl over platform WindowInsets (API 20-29 chain).
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class PlatformInsetsImpl extends WindowInsetsHolder {
    public final WindowInsets platformInsets;

    public PlatformInsetsImpl(InsetsImpl host, WindowInsets platformInsets) {
        super(host.build());
        this.platformInsets = platformInsets;
    }

    @Override
    public WindowInsetsWrapper consumeDisplayCutout() {
        return InsetsImpl.wrap(platformInsets.consumeDisplayCutout(), null).build();
    }

    @Override
    public WindowInsetsWrapper consumeStableInsets() {
        return InsetsImpl.wrap(platformInsets.consumeStableInsets(), null).build();
    }

    @Override
    public WindowInsetsWrapper consumeSystemWindowInsets() {
        return InsetsImpl.wrap(platformInsets.consumeSystemWindowInsets(), null).build();
    }

    @Override
    public boolean isConsumed() {
        return platformInsets.isConsumed();
    }

    @Override
    public boolean isRound() {
        return platformInsets.isRound();
    }

    @Override
    public Insets getSystemWindowInsets() {
        return new Insets(platformInsets.getSystemWindowInsetLeft(), platformInsets.getSystemWindowInsetTop(),
                platformInsets.getSystemWindowInsetRight(), platformInsets.getSystemWindowInsetBottom());
    }

    /** Below API 30 the platform cannot tell insets ignoring visibility. */
    public Insets getInsetsIgnoringVisibility(int type) {
        // This stub gives Insets.NONE for every type; androidx instead derives them from the
        // stable and system-window insets.
        return Insets.NONE;
    }

    /**
     * Empty in this stub; androidx records the visible insets of the view's root here.
     */
    public void updateFromView(View view) {}
}
