/* Executor lambda. Kind 2: runs on the phone-call handler's main handler, where all its state lives. */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorLambda implements Executor {
    public final Object target;
    public final int kind;

    public ExecutorLambda(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable command) {
        switch (kind) {
            case 2:
                ((PhoneCallStreamHandler) target).mainHandler.post(command);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
