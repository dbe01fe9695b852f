// Stand-in for androidx.core's WindowInsetsCompat builder impls, which also carry the compat object's
// role: WindowInsetsWrapper extends it, and wrap() makes the compat
// object of platform insets. This base builder builds empty insets over the default impl.
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public class InsetsImpl {
    public WindowInsetsWrapper build() {
        WindowInsetsWrapper wrapper = new WindowInsetsWrapper();
        wrapper.insets = new WindowInsetsHolder(wrapper);
        return wrapper;
    }

    /** The compat object of the platform insets; a view gives the impl its root-view data. */
    public static InsetsImpl wrap(WindowInsets platformInsets, View view) {
        WindowInsetsWrapper wrapper = new WindowInsetsWrapper();
        wrapper.insets = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? new WindowInsetsCompatApi30(wrapper, platformInsets)
                : new PlatformInsetsImpl(wrapper, platformInsets);
        if (view != null) {
            wrapper.insets.copyRootViewBounds(view);
        }
        return wrapper;
    }
}
