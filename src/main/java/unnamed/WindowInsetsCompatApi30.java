/*
 * Answers inset queries by converting the compat type mask to platform WindowInsets types and
 * wrapping the platform result as compat Insets; visibility queries pass straight through.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsCompatApi30 extends PlatformInsetsImpl {
    /**
     * One shared instance that wraps the consumed insets constant with a null second argument.
     */
    public static final InsetsImpl CONSUMED_INSETS =
            InsetsImpl.wrap(InsetsConstants.consumed(), null);

    public WindowInsetsCompatApi30(InsetsImpl displayInsets,
            WindowInsets insets) {
        super(displayInsets, insets);
    }

    @Override
    public Insets getInsets(int type) {
        return Insets.fromPlatform(platformInsets.getInsets(InsetsTypes.toPlatform(type)));
    }

    @Override
    public Insets getInsetsIgnoringVisibility(int type) {
        return Insets.fromPlatform(platformInsets.getInsetsIgnoringVisibility(InsetsTypes.toPlatform(type)));
    }

    @Override
    public boolean isVisible(int type) {
        return platformInsets.isVisible(InsetsTypes.toPlatform(type));
    }

    @Override
    public final void updateFromView(View view) {
    }

}
