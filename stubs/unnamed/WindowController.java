// Stand-in for androidx.core's WindowInsetsControllerCompat impl base. From API 30 the window's
// insets controller; below it the decor view's light-bar system UI flags.
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class WindowController {
    public final Window window;
    public final WindowInsetsController insetsController;

    public WindowController(Window window) {
        this.window = window;
        this.insetsController = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? window.getInsetsController() : null;
    }

    public void setLightNavigationBars(boolean light) {
        setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    public void setLightStatusBars(boolean light) {
        setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    private void setUiFlag(int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
