/*
 * The answer of the Dart side to an overlay call (kind 3: overlayMenu). Nothing in the code uses the reply
 * value, so success is ignored and a failure is only logged with the kind.
 */
package unnamed;

import android.util.Log;

public final class OverlayCallback implements Result {
    public final FloatingOverlay overlay;
    public final int kind;

    public OverlayCallback(final FloatingOverlay overlay, final int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public void success(final Object result) {
    }

    @Override
    public void error(final String code, final String message, final Object details) {
        Log.w("OverlayCallback", "overlay call " + this.kind + " failed: " + code + " " + message);
    }

    @Override
    public void notImplemented() {
        Log.w("OverlayCallback", "overlay call " + this.kind + " not implemented");
    }
}
