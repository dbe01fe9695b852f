/*
 * Turns touches on a floating overlay window into taps, double taps, window drags and an upward
 * swipe that arms a close state. onTouch reads the overlay through controller and reports drag
 * ends and close arming back to it. A shared Handler runs the long-press task, the close timeout
 * and the delayed single-tap task. closeArmed and pressed outlive the gesture that set them, so
 * the next down first disarms close. overlayUp is sent only through hideOverlayUp and only while
 * pressed is set.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

public final class OverlayTouchHandler implements View.OnTouchListener {
    /**
     * Survives the end of a gesture; while set, the next down only disarms it and swallows the
     * rest of that gesture.
     */
    public boolean closeArmed;
    public boolean dragging;
    /**
     * Cleared on every down and never set inside this class; while true, moves past the slop drag
     * the window instead of cancelling the long press.
     */
    public boolean dragMode;
    public float downRawX;
    public float downRawY;
    /**
     * Set when a down is spent on disarming close, so the moves and the up of that gesture are
     * ignored; cleared on up and cancel.
     */
    public boolean gestureConsumed;
    public final OverlayController controller;
    public final Handler handler;
    public final WindowManager.LayoutParams layoutParams;
    public boolean moved;
    /**
     * True from the overlayDown sent on a swipe-enabled down until hideOverlayUp sends overlayUp.
     */
    public boolean pressed;
    public final OverlayTouchTask closeTimeout;
    public final OverlayTouchTask longPressAction;
    public final WindowManager windowManager;
    /**
     * While non-null, tells the next up that a first tap is still waiting for a possible second
     * one.
     */
    public OverlayTouchTask pendingTap;
    public long lastTapTime;
    /**
     * Window position at the down; each drag position is this plus the finger's total offset, so
     * truncation errors never build up across moves.
     */
    public int startX;
    public int startY;
    public boolean swipeEnabled;
    /**
     * Both are pixel distances compared against raw-coordinate offsets.
     */
    public final int swipeDistance;
    public final int touchSlop;
    public View downView;

    public OverlayTouchHandler(
            final WindowManager windowManager,
            final WindowManager.LayoutParams layoutParams,
            final Handler handler,
            final int touchSlop,
            final int swipeDistance,
            final OverlayController controller) {
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.handler = handler;
        this.touchSlop = touchSlop;
        this.swipeDistance = swipeDistance;
        this.controller = controller;
        this.longPressAction = new OverlayTouchTask(this, 0);
        this.closeTimeout = new OverlayTouchTask(this, 1);
    }


    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        final FloatingOverlay overlay = this.controller.overlay;
        switch (event.getActionMasked()) {
            // Records the origin for every later move and resets per-gesture flags; closeArmed and
            // pressed are not reset here.
            case MotionEvent.ACTION_DOWN:
                this.startX = this.layoutParams.x;
                this.startY = this.layoutParams.y;
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();
                this.dragMode = false;
                this.dragging = false;
                this.moved = false;
                this.gestureConsumed = false;
                this.downView = v;
                // Drops a long-press timer left from an earlier gesture so it cannot fire during
                // this one.
                this.handler.removeCallbacks(this.longPressAction);
                // A down while armed only cancels the close state, and marking the gesture
                // consumed keeps its moves from dragging and its up from tapping.
                if (this.closeArmed) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    this.disarmClose();
                    this.gestureConsumed = true;
                    return true;
                }
                if (this.swipeEnabled) {
                    this.pressed = true;
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    overlay.sendEvent("overlayDown");
                }
                this.handler.postDelayed(this.longPressAction, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.gestureConsumed) {
                    return true;
                }
                final float dx = event.getRawX() - this.downRawX;
                final float dy = event.getRawY() - this.downRawY;
                final boolean past =
                        Math.abs(dx) > (float) this.touchSlop || Math.abs(dy) > (float) this.touchSlop;
                // With a swipe press still down, the finger must leave a square of half-width
                // swipeDistance before a drag starts. Example with swipeDistance 100: dx 40 and dy
                // -150 arm close, since 150 > 100 and 150 > 40. dx 60 and dy 80 stay inside the
                // square, so the move is swallowed.
                if (this.dragMode && this.swipeEnabled && this.pressed && !this.dragging) {
                    if (this.closeArmed) {
                        return true;
                    }
                    if ((-dy) > (float) this.swipeDistance && Math.abs(dy) > Math
                            .abs(dx)) {
                        this.armClose(v);
                        return true;
                    }
                    if (Math.abs(dx) <= (float) this.swipeDistance
                            && Math.abs(dy) <= (float) this.swipeDistance) {
                        return true;
                    }
                }
                if (this.dragMode) {
                    // The drag starts only once, on the first move past the slop, and ends the
                    // swipe press with overlayUp before the window moves.
                    if (!this.dragging && past) {
                        this.dragging = true;
                        this.hideOverlayUp();
                        // Shows the close target near the bottom of the screen while dragging.
                        if (overlay.closeTarget == null) {
                            final TextView view = new TextView(overlay.context);
                            view.setText("\u2715");
                            view.setGravity(17); // Gravity.CENTER
                            view.setTextColor(-1); // white
                            view.setTextSize(2, 26.0F); // sp
                            view.setImportantForAccessibility(2); // not important for accessibility
                            view.setBackground(overlay.closeTargetBackground(false));
                            final int size = overlay.dp(64.0F);
                            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                            : WindowManager.LayoutParams.TYPE_PHONE,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                                    PixelFormat.TRANSLUCENT);
                            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            params.y = overlay.dp(56.0F);
                            // If addView throws, closeTarget stays null, so creation is retried on
                            // the next drag start and the hover update below skips it.
                            try {
                                overlay.windowManager().addView(view, params);
                                overlay.closeTarget = view;
                            } catch (final Exception ignored) {
                            }
                        }
                    }
                    if (this.dragging) {
                        // Position is absolute from the down origin: startX 200 with dx 35.7 gives
                        // x 235, because the cast truncates toward zero.
                        this.layoutParams.x = this.startX + (int) dx;
                        this.layoutParams.y = this.startY + (int) dy;
                        try {
                            this.windowManager.updateViewLayout(v, this.layoutParams);
                        } catch (final Exception ignored) {
                        }
                        final boolean nowInZone = FloatingOverlay.isOverCloseTarget(overlay, event.getRawX(),
                                event.getRawY());
                        // Background and scale change only when the in-zone state flips, not on
                        // every move.
                        if (overlay.closeTarget != null && nowInZone != overlay.overCloseTarget) {
                            overlay.overCloseTarget = nowInZone;
                            overlay.closeTarget.setBackground(overlay.closeTargetBackground(nowInZone));
                            overlay.closeTarget.setScaleX(nowInZone ? 1.2f : 1.0f);
                            overlay.closeTarget.setScaleY(nowInZone ? 1.2f : 1.0f);
                        }
                    }
                    return true;
                } else {
                    // Outside drag mode, movement past the slop cancels the long press once and
                    // rules out a tap on up.
                    if (past && !this.moved) {
                        this.moved = true;
                        this.handler.removeCallbacks(this.longPressAction);
                    }
                    // Same upward-swipe test as in drag mode but without the square; moves that do
                    // not arm close are still consumed.
                    if (this.swipeEnabled && this.pressed && (-dy) > (float) this.swipeDistance
                            && Math.abs(dy) > Math
                            .abs(dx)) {
                        this.armClose(v);
                        return true;
                    }
                    return true;
                }
            case MotionEvent.ACTION_UP:
                this.handler.removeCallbacks(this.longPressAction);
                this.downView = null;
                // Check order decides the outcome: a consumed gesture, then a drag end, then an
                // armed close, then a pending press each end the up before any tap handling.
                if (this.gestureConsumed) {
                    this.gestureConsumed = false;
                    return true;
                }
                // dragging stays set after this until the next down resets it.
                if (this.dragging) {
                    final float x = event.getRawX();
                    final float y = event.getRawY();
                    this.controller.onDragEnd(true, x, y);
                    return true;
                }
                if (this.closeArmed) {
                    return true;
                }
                if (this.pressed) {
                    this.hideOverlayUp();
                    return true;
                }
                if (this.swipeEnabled || this.dragMode || this.moved) {
                    return true;
                }
                v.performClick();
                final long now = SystemClock.uptimeMillis();
                // A second tap within the double-tap timeout cancels the pending single-tap task
                // and asks the channel for the overlay menu. Zeroing lastTapTime makes a third tap
                // start a new pair.
                if (this.pendingTap != null && now - this.lastTapTime < ViewConfiguration
                        .getDoubleTapTimeout()) {
                    this.handler.removeCallbacks(this.pendingTap);
                    this.pendingTap = null;
                    this.lastTapTime = 0L;
                    overlay.channel.invoke("overlayMenu", null, new OverlayCallback(overlay, 3));
                    return true;
                }
                // Otherwise this tap is the first of a possible pair, and the posted task runs
                // only if no second tap arrives in time.
                this.lastTapTime = now;
                this.pendingTap = new OverlayTouchTask(this, 2);
                this.handler.postDelayed(this.pendingTap, ViewConfiguration.getDoubleTapTimeout());
                return true;
            case MotionEvent.ACTION_CANCEL:
                this.handler.removeCallbacks(this.longPressAction);
                this.downView = null;
                // While armed, the press stays reported down; disarmClose sends its overlayUp
                // later.
                if (!this.closeArmed) {
                    this.hideOverlayUp();
                }
                if (this.dragging) {
                    // A cancelled drag is reported with false, unlike the true sent on an up.
                    this.controller.onDragEnd(false, event.getRawX(), event.getRawY());
                }
                this.gestureConsumed = false;
                return true;
            default:
                return true;
        }
    }


    /**
     * Arms the close state, cancels the pending long press and starts a
     * two-minute timeout that disarms it again.
     */
    public void armClose(final View triggerView) {
        // Swipe moves may call this repeatedly, and the guard limits haptics and the controller
        // call to once per arming.
        if (this.closeArmed) {
            return;
        }
        this.closeArmed = true;
        this.handler.removeCallbacks(this.longPressAction);
        triggerView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // Removing before posting leaves at most one pending timeout.
        this.handler.removeCallbacks(this.closeTimeout);
        this.handler.postDelayed(this.closeTimeout, 120_000L);
        this.controller.setCloseArmed(true);
    }

    /**
     * Cancels the close timeout and, if the close state is armed, disarms it
     * and ends a press that was reported down.
     */
    public void disarmClose() {
        // The timeout is removed even when not armed.
        this.handler.removeCallbacks(this.closeTimeout);
        if (!this.closeArmed) {
            return;
        }
        this.closeArmed = false;
        this.hideOverlayUp();
        this.controller.setCloseArmed(false);
    }

    /** Sends overlayUp only while a press is reported down. */
    public void hideOverlayUp() {
        if (!this.pressed) {
            return;
        }
        // Clearing pressed before sending makes later calls no-ops until the next swipe-enabled
        // down.
        this.pressed = false;
        this.controller.overlay.sendEvent("overlayUp");
    }
}
