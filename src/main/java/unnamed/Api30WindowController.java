/*
 * Switches the light appearance of the navigation and status bars through the window's insets
 * controller. Each flag is passed as both the value and the mask, so only that one bit changes.
 */
package unnamed;

import android.view.Window;

public final class Api30WindowController extends WindowController {
    // 16: light navigation bar appearance flag
    @Override
    public final void setLightNavigationBars(boolean light) {
        this.insetsController.setSystemBarsAppearance(light ? 16 : 0, 16);
    }

    // 8: light status bar appearance flag
    @Override
    public final void setLightStatusBars(boolean light) {
        this.insetsController.setSystemBarsAppearance(light ? 8 : 0, 8);
    }

    public Api30WindowController(Window window) {
        super(window);
    }
}
