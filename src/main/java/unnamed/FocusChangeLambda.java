/*
 * Audio-focus listener lambda. Kind 3 (phone-call handler): any loss (LOSS, LOSS_TRANSIENT,
 * LOSS_TRANSIENT_CAN_DUCK are negative) sets focusLost, AUDIOFOCUS_GAIN clears it, the time of the
 * change is kept, then the state is published.
 */
package unnamed;

import android.media.AudioManager;
import android.os.SystemClock;

public final class FocusChangeLambda implements AudioManager.OnAudioFocusChangeListener {
    public final Object target;
    public final int kind;

    public FocusChangeLambda(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAudioFocusChange(int change) {
        switch (kind) {
            case 3: {
                PhoneCallStreamHandler handler = (PhoneCallStreamHandler) target;
                if (change < 0) {
                    handler.focusLost = true;
                } else if (change == AudioManager.AUDIOFOCUS_GAIN) {
                    handler.focusLost = false;
                }
                handler.lastChangeMillis = SystemClock.elapsedRealtime();
                new ActionRunner(handler, 8).run();
                return;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
