// Stand-in for two library roles under one name: a session-replay recorder's controller (session, resume,
// transition) and a worker's queue that runs each task inside a Transaction kept in state.current.
package unnamed;

public final class TaskQueue {
    public RecordingSession session;
    public final TransactionState state = new TransactionState();

    public void resume() {
        if (session != null && session.state == RecordingCommand.PAUSE) transition(session, RecordingCommand.RECORD);
    }

    public RecordingSession transition(RecordingSession recordingSession, RecordingCommand command) {
        recordingSession.state = command;
        return recordingSession;
    }

    // exclusive: the task may not run inside another transaction. A task that throws leaves its
    // transaction current, for the caller to end.
    public void run(boolean exclusive, Runnable task) {
        if (exclusive && state.current != null) throw new IllegalStateException("A transaction is in progress");
        Transaction transaction = new Transaction(state);
        task.run();
        transaction.end();
    }
}
