/*
 * Covers window-inset wrappers and a window controller under Robolectric. Platform WindowInsets
 * are built with a status-bar top of 24 and a navigation-bar bottom of 48, then wrapped and read
 * back through type masks. The controller is checked to change only the appearance bit each setter
 * names. A fragment view provider is checked for the dialog, no-dialog and no-view cases.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowInsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibWindowTest {
    @Test
    public void insetsImplsReadPlatformInsets() {
        WindowInsetsHolder consumed = WindowInsetsHolder.CONSUMED.insets;
        // The shared consumed instance is the API 30 implementation, reports itself consumed, and
        // points back to its host.
        assertTrue(consumed instanceof WindowInsetsCompatApi30 && consumed.isConsumed());
        assertSame(WindowInsetsHolder.CONSUMED, consumed.host);
        WindowInsets platform = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), android.graphics.Insets.of(0, 24, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), android.graphics.Insets.of(0, 0, 0, 48))
                .setVisible(WindowInsets.Type.statusBars(), true)
                .build();
        WindowInsetsHolder impl = ((WindowInsetsWrapper) InsetsImpl.wrap(platform, null)).insets;
        // Mask 1 returns only the 24-pixel top, while 1|2|8 adds the 48-pixel bottom. Only the
        // type under mask 1 was made visible.
        assertEquals(new Insets(0, 24, 0, 0), impl.getInsets(1));
        assertEquals(new Insets(0, 24, 0, 48), impl.getInsets(1 | 2 | 8));
        assertTrue(impl.isVisible(1));
        assertFalse(impl.isVisible(2));
    }

    @Test
    public void controllerSetsOnlyTheLightBarBit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Api30WindowController controller = new Api30WindowController(activity.getWindow());
        controller.setLightStatusBars(true);
        // Mask 24 isolates the two light-bar bits, APPEARANCE_LIGHT_STATUS_BARS (8) and
        // APPEARANCE_LIGHT_NAVIGATION_BARS (16). Turning the status bar off after the navigation
        // bar on leaves only 16.
        assertEquals(8, controller.insetsController.getSystemBarsAppearance() & 24);
        controller.setLightNavigationBars(true);
        controller.setLightStatusBars(false);
        assertEquals(16, controller.insetsController.getSystemBarsAppearance() & 24);
    }

    @Test
    public void fragmentViewLookup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogFragment fragment = new DialogFragment();
        FragmentViewProvider provider = new FragmentViewProvider(fragment, null);
        // Without a dialog the lookup returns null; once the dialog has content, the view is found
        // by its id.
        assertNull(provider.findView(42));
        fragment.dialog = new Dialog(activity);
        View view = new View(activity);
        view.setId(42);
        fragment.dialog.setContentView(view);
        assertSame(view, provider.findView(42));
        Fragment plain = new Fragment();
        // A plain fragment with no view throws, and the message names the fragment.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new FragmentViewProvider(plain).findView(42));
        assertEquals("Fragment " + plain + " does not have a view", e.getMessage());
    }
}
