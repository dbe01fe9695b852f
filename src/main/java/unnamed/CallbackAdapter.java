/*
 * CallbackAdapter is a bound function reference whose kind picks one of four ways to deliver its
 * single argument to the stored receiver, and it always returns the shared unit value. Kinds 0, 2
 * and the default pass the argument to an error handler, a producer sink or a result callback.
 * Kind 1 turns an app foreground or background change into recording actions on the receiver's
 * TaskQueue, based on the current session's policy.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class CallbackAdapter extends BoundReference implements Function1 {
    public final int kind;

    public CallbackAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Throwable error = (Throwable) obj;
                ((ErrorHandler) this.receiver).onError(error);
                return unit;
            case 1:
                AppState state = (AppState) obj;
                TaskQueue taskQueue = (TaskQueue) this.receiver;
                RecordingSession recordingSession = taskQueue.session;
                // Without an active recording session, lifecycle changes are ignored.
                if (recordingSession != null) {
                    RecordingPolicy recordingPolicy = recordingSession.config.policy;
                    List actions;
                    boolean isBackground = state.equals(BackgroundState.INSTANCE);
                    List emptyList = EmptyListHolder.INSTANCE;
                    // Background pauses unless the policy is NONE; foreground resumes only under
                    // PAUSE_RESUME, so other policies stay paused.
                    if (isBackground) {
                        actions = recordingPolicy == RecordingPolicy.NONE ? emptyList : SingletonLists.of(RecordingAction.Pause);
                    } else if (state.equals(ForegroundState.INSTANCE)) {
                        actions = recordingPolicy == RecordingPolicy.PAUSE_RESUME ? SingletonLists.of(RecordingAction.Resume) : emptyList;
                    } else {
                        // Any state other than foreground or background is rejected.
                        throw new UnknownStateException();
                    }
                    Iterator actionIterator = actions.iterator();
                    while (actionIterator.hasNext()) {
                        int ordinal = ((RecordingAction) actionIterator.next()).ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                throw new UnknownStateException();
                            }
                            taskQueue.resume();
                        } else if (recordingSession.state == RecordingCommand.RECORD && recordingSession.segments.hasData()) {
                            taskQueue.transition(recordingSession, RecordingCommand.PAUSE);
                        }
                    }
                }
                return unit;
            case 2:
                Producer producer = (Producer) obj;
                ((ProducerSink) this.receiver).accept(producer);
                return unit;
            // Any kind above 2 passes the argument to a ResultCallback as a success value.
            default:
                ((Result) this.receiver).success(obj);
                return unit;
        }
    }
}
