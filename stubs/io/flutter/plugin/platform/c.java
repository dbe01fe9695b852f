/* Stand-in for an obfuscated class of the Flutter embedding's platform package:
 * e(boolean), posted as a Runnable, shows or hides the view it wraps.
 */
package io.flutter.plugin.platform;

import android.view.View;

public class c {
    private final View view;

    public c(View view) {
        this.view = view;
    }

    public void e(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
