/*
 * Owner of the floating talk-buttons overlay, answering the prisavik/talk_buttons channel through
 * TaggedCallback's default branch. The overlay lives in the application context so that it stays while
 * the activity is in the background; it needs the draw-over-other-apps permission.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

public final class TalkButtonsController {
    public final Activity activity;
    public final CallChannel channel;
    public FloatingOverlay overlay;
    public TextView targetView;
    public boolean headset;

    public TalkButtonsController(final Activity activity, final ChannelMessenger messenger) {
        this.activity = activity;
        this.channel = new CallChannel(messenger, "prisavik/talk_buttons");
        this.channel.setMethodCallHandler(new TaggedCallback(this, 0));
    }

    /**
     * Shows the overlay, or updates the one shown, with these texts and states; false when the app may
     * not draw overlays or the window cannot be added.
     */
    public Boolean showOverlay(final boolean micOpen, final String label, final String target,
            final String description, final boolean hold, final String targetDescription) {
        final Context context = this.activity.getApplicationContext();
        if (!Settings.canDrawOverlays(context)) {
            return false;
        }
        FloatingOverlay overlay = this.overlay;
        if (overlay == null) {
            overlay = new FloatingOverlay(context, this.channel, this);
            try {
                overlay.windowManager().addView(overlay.root, overlay.params);
            } catch (final Exception e) {
                return false;
            }
            this.overlay = overlay;
            this.targetView = overlay.target;
        }
        overlay.mic.setBackground(FloatingOverlay.circle(micOpen ? 0xFF43A047 : 0xFF9E9E9E));
        overlay.label.setText(label);
        overlay.target.setText(target);
        overlay.target.setVisibility(target.length() == 0 ? 8 : 0); // GONE : VISIBLE
        overlay.target.setContentDescription(targetDescription.length() == 0 ? null : targetDescription);
        overlay.description.setText(description);
        overlay.description.setVisibility(description.length() == 0 ? 8 : 0);
        overlay.headset.setVisibility(this.headset ? 0 : 8);
        overlay.touch.swipeEnabled = hold;
        return true;
    }

    /** Brings the app's task to the front by starting its activity with REORDER_TO_FRONT. */
    public Boolean bringToFront() {
        try {
            this.activity.startActivity(new Intent(this.activity, this.activity.getClass())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            return true;
        } catch (final Exception e) {
            return false;
        }
    }

    public void setHeadset(final boolean active) {
        this.headset = active;
        if (this.overlay != null) {
            this.overlay.headset.setVisibility(active ? 0 : 8);
        }
    }

    /** Removes the overlay and its close target, drops its pending touch tasks and ends a reported press. */
    public void hideOverlay() {
        final FloatingOverlay overlay = this.overlay;
        if (overlay == null) {
            return;
        }
        this.overlay = null;
        this.targetView = null;
        overlay.touch.handler.removeCallbacksAndMessages(null);
        overlay.touch.hideOverlayUp();
        overlay.removeCloseTarget();
        try {
            overlay.windowManager().removeView(overlay.root);
        } catch (final Exception ignored) {
        }
    }
}
