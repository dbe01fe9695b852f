// Stand-in for androidx.core's API 29 insets builder: builds through the platform WindowInsets.Builder.
package unnamed;

import android.view.WindowInsets;

public class InsetsImpl29 extends InsetsImpl {
    @Override
    public WindowInsetsWrapper build() {
        return wrap(new WindowInsets.Builder().build(), null).build();
    }
}
