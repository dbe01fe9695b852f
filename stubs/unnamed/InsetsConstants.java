// Stand-in for androidx.core's platform insets constants.
package unnamed;

import android.view.WindowInsets;

public final class InsetsConstants {
    public static WindowInsets consumed() {
        return WindowInsets.CONSUMED;
    }
}
