/* Stand-in for a class of the Flutter embedding's platform package:
 * setVisible(boolean), posted as a Runnable, shows or hides the view it wraps.
 */
package io.flutter.plugin.platform;

import android.view.View;

public class ViewVisibility {
    private final View view;

    public ViewVisibility(View view) {
        this.view = view;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
