/*
 * Receives the drag ends and close arming of OverlayTouchHandler for one shown overlay. Any drag end
 * removes the close target; a drop (an up, not a cancel) on it hides the overlay through its owner. The
 * latched press shows as a red overlay background.
 */
package unnamed;

public final class OverlayController {
    public final FloatingOverlay overlay;
    public final TalkButtonsController owner;

    public OverlayController(final FloatingOverlay overlay, final TalkButtonsController owner) {
        this.overlay = overlay;
        this.owner = owner;
    }

    public void onDragEnd(final boolean fromUp, final float rawX, final float rawY) {
        final boolean drop = fromUp && FloatingOverlay.isOverCloseTarget(this.overlay, rawX, rawY);
        this.overlay.removeCloseTarget();
        if (drop) {
            this.owner.hideOverlay();
        }
    }

    public void setCloseArmed(final boolean armed) {
        this.overlay.background.setColor(armed ? 0xCCB71C1C : 0xCC212121);
    }
}
