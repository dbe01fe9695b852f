/*
 * Writes a QueuedSink's shared buffer to its writer, in one of two modes. Mode 0 copies only the
 * complete part of the pending data, clears scheduledWrite, and afterwards subtracts the queued
 * count it saw. Any other mode copies everything, clears scheduledFlush, and then flushes the
 * writer. The copy and the flag reset happen under the sink lock, while the write itself runs
 * outside it.
 */
package unnamed;

public final class FlushWriteTask extends WriteTask {
    public final int mode;
    public final QueuedSink sink;

    public FlushWriteTask(QueuedSink sink, int mode) {
        super(sink, 0);
        this.mode = mode;
        this.sink = sink;
        TraceSession.init();
    }

    @Override
    public final void performWrite() {
        Scope scope;
        int i = this.mode;
        QueuedSink delegate = this.sink;
        switch (i) {
            case 0: {
                DataBuffer buffer = new DataBuffer();
                TraceSession.begin();
                try {
                    scope = TraceSession.scope;
                    int queued;
                    synchronized (delegate.lock) {
                        DataBuffer pending = delegate.buffer;
                        // Copies only completeSize worth of the pending data, not its full size.
                        buffer.copyFrom(pending, pending.completeSize());
                        // Cleared in the same locked step as the copy, so other holders of the
                        // lock never see the flag and buffer out of step.
                        delegate.scheduledWrite = false;
                        // The count is captured alongside the copy, and that value is subtracted
                        // afterwards instead of zeroing the count, so additions made during the
                        // write survive. Example: 5 queued at copy time and 2 added while writing
                        // leaves 2.
                        queued = delegate.queuedCount;
                    }
                    delegate.writer.write(buffer, buffer.size);
                    synchronized (delegate.lock) {
                        delegate.queuedCount -= queued;
                    }
                } catch (Throwable error) {
                    // On failure the scope is touched, and any error from that is added as
                    // suppressed before the original error is rethrown.
                    try {
                        TraceSession.scope.getClass();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                scope.getClass();
                return;
            }
            default: {
                DataBuffer buffer = new DataBuffer();
                TraceSession.begin();
                try {
                    scope = TraceSession.scope;
                    synchronized (delegate.lock) {
                        DataBuffer pending = delegate.buffer;
                        // Copies the full pending size, because this branch then flushes the
                        // writer.
                        buffer.copyFrom(pending, pending.size);
                        delegate.scheduledFlush = false;
                    }
                    delegate.writer.write(buffer, buffer.size);
                    delegate.writer.flush();
                } catch (Throwable error) {
                    try {
                        TraceSession.scope.getClass();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                scope.getClass();
                return;
            }
        }
    }
}
