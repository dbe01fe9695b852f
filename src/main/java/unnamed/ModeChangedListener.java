/* Audio-mode listener of the phone-call handler (API 31+): classifies the new mode, then publishes. */
package unnamed;

import android.media.AudioManager;

public final class ModeChangedListener implements AudioManager.OnModeChangedListener {
    public final PhoneCallStreamHandler handler;

    public ModeChangedListener(PhoneCallStreamHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onModeChanged(int mode) {
        handler.onAudioModeChanged(mode);
        new ActionRunner(handler, 8).run();
    }
}
