/*
 * The delayed steps of OverlayTouchHandler, picked by kind: 0 the long press (enters drag mode while the
 * finger is still down), 1 the two-minute close timeout (disarms close), 2 the confirmed single tap
 * (clears pendingTap and sends overlayTap).
 */
package unnamed;

import android.view.HapticFeedbackConstants;

public final class OverlayTouchTask implements Runnable {
    public final OverlayTouchHandler handler;
    public final int kind;

    public OverlayTouchTask(final OverlayTouchHandler handler, final int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        final OverlayTouchHandler handler = this.handler;
        switch (this.kind) {
            case 0:
                // downView is cleared on up and cancel, so a timer outliving its gesture does nothing.
                if (handler.downView != null) {
                    handler.dragMode = true;
                    handler.downView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
                break;
            case 1:
                handler.disarmClose();
                break;
            default:
                handler.pendingTap = null;
                handler.controller.overlay.sendEvent("overlayTap");
                break;
        }
    }
}
