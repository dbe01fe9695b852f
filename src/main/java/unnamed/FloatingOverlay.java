/*
 * One shown talk-buttons overlay: its window (a vertical column of the mic dot, label, target, description
 * and headset mark on a rounded dark background), its touch handler and the close target shown while
 * dragging. Events go to Dart on the talk-buttons channel.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The constructor builds the views and window params but adds nothing to a window. The close
 * target field is only read and cleared in this class.
 */
public final class FloatingOverlay {
    public final Context context;
    public final CallChannel channel;
    /**
     * This is null whenever no close target window is shown; isOverCloseTarget and
     * removeCloseTarget both depend on that.
     */
    public TextView closeTarget;
    public boolean overCloseTarget;
    public final GradientDrawable background = new GradientDrawable();
    public final LinearLayout root;
    public final WindowManager.LayoutParams params;
    public final View mic;
    public final TextView label;
    public final TextView target;
    public final TextView description;
    public final TextView headset;
    public final OverlayTouchHandler touch;

    public FloatingOverlay(final Context context, final CallChannel channel, final TalkButtonsController owner) {
        this.context = context;
        this.channel = channel;
        // The root must exist before text() is first called, because text adds each new view to
        // it. So the order of the calls below is the top-to-bottom order of the column.
        this.root = new LinearLayout(context);
        this.root.setOrientation(LinearLayout.VERTICAL);
        this.root.setGravity(Gravity.CENTER_HORIZONTAL);
        // dp rounds to whole pixels: at a density of 2.75, 10 dp gives 27.5, which rounds to 28.
        final int pad = dp(10.0F);
        this.root.setPadding(pad, pad, pad, pad);
        this.background.setCornerRadius(dp(16.0F));
        this.background.setColor(0xCC212121);
        this.root.setBackground(this.background);
        this.mic = new View(context);
        this.root.addView(this.mic, new LinearLayout.LayoutParams(dp(14.0F), dp(14.0F)));
        this.label = text(16.0F);
        this.target = text(14.0F);
        this.description = text(12.0F);
        this.headset = text(14.0F);
        this.headset.setText("\uD83C\uDFA7");
        // TYPE_APPLICATION_OVERLAY is used from API 26 (O) and TYPE_PHONE before it.
        // FLAG_NOT_FOCUSABLE leaves key input with other windows, and TRANSLUCENT lets the rounded
        // corners show through.
        this.params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With TOP | LEFT gravity, x and y are offsets from the screen's top-left corner, so the
        // window starts 16 dp across and 120 dp down.
        this.params.gravity = Gravity.TOP | Gravity.LEFT;
        this.params.x = dp(16.0F);
        this.params.y = dp(120.0F);
        // The touch handler shares these same params and gets the device touch slop. The
        // OverlayController links this overlay to its owning controller.
        this.touch = new OverlayTouchHandler(windowManager(), this.params, new Handler(Looper.getMainLooper()),
                ViewConfiguration.get(context).getScaledTouchSlop(), dp(48.0F), new OverlayController(this, owner));
        this.root.setOnTouchListener(this.touch);
    }

    private TextView text(final float sp) {
        final TextView view = new TextView(this.context);
        view.setTextColor(-1); // white
        view.setTextSize(2, sp); // sp
        view.setGravity(Gravity.CENTER);
        this.root.addView(view);
        return view;
    }

    /** Tells the Dart side about a press event; nothing waits for its answer. */
    public void sendEvent(final String name) {
        this.channel.invoke(name, null, null);
    }

    public static GradientDrawable circle(final int color) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /** Red while a drop would close, translucent black otherwise. */
    public Drawable closeTargetBackground(final boolean inZone) {
        return circle(inZone ? 0xFFE53935 : 0x99000000);
    }

    public int dp(final float value) {
        return Math.round(value * this.context.getResources().getDisplayMetrics().density);
    }

    public WindowManager windowManager() {
        return (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Whether the raw screen point lies on the close target's window; false while none is shown. */
    public static boolean isOverCloseTarget(final FloatingOverlay overlay, final float rawX, final float rawY) {
        final TextView view = overlay.closeTarget;
        if (view == null) {
            return false;
        }
        // getLocationOnScreen fills at with the view's left and top in screen pixels, the same
        // space as raw touch coordinates.
        final int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The bounds are half-open. With the view at (100, 200) and 80 px wide, rawX 100 is inside
        // but 180 is not.
        return rawX >= at[0] && rawX < at[0] + view.getWidth() && rawY >= at[1] && rawY < at[1] + view.getHeight();
    }

    public void removeCloseTarget() {
        final TextView view = this.closeTarget;
        // The field is cleared before removal, so a second call finds null and does nothing, and
        // overCloseTarget cannot stay true without a target.
        this.closeTarget = null;
        this.overCloseTarget = false;
        if (view != null) {
            try {
                // A failed removal, such as for a view no longer attached, is ignored; the field
                // is already cleared either way.
                windowManager().removeView(view);
            } catch (final Exception ignored) {
            }
        }
    }
}
