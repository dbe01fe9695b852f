/*
 * The Runnable lambda group: run switches on the kind and casts the target. Kind 17 is the phone-call
 * handler's 5 s recheck: it re-reads the audio mode (the only way to see a call end below API 31,
 * where no mode listener exists) and then runs the publish step. Kinds 30 and 31 build CallbackDispatcher's device
 * signals or location signals on an executor and post kind 32, which answers them on the main thread.
 */
package unnamed;

public final class DelayedTask implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this(target, null, kind);
    }

    public DelayedTask(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 17: {
                PhoneCallStreamHandler handler = (PhoneCallStreamHandler) target;
                try {
                    handler.onAudioModeChanged(handler.audioManager.getMode());
                } catch (Exception ignored) {}
                new ActionRunner(handler, 8).run();
                return;
            }
            case 22:
                // ActionRunner kind 14 hands this to a pipeline's dispatcher: drain its queued steps there.
                ((Pipeline) target).drain();
                return;
            case 30:
            case 31: {
                SignalCollector collector = (SignalCollector) target;
                Object value = kind == 30 ? collector.buildSignals() : collector.buildLocationSignals();
                collector.mainHandler.post(new DelayedTask(arg, value, 32));
                return;
            }
            case 32:
                ((Result) target).success(arg);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
