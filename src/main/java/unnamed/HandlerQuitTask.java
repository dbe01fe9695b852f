/*
 * Shuts down a worker's handler thread, either directly or by queueing the shutdown. Mode 0
 * reports success to the completion, if there is one, and calls quitSafely; mode 1 submits a
 * mode-0 copy to the host's task queue and, if that submission throws an Exception, reports the
 * failure and quits at once.
 */
package unnamed;

public final class HandlerQuitTask implements Producer {
  public final int mode;
  public final Result completion;
  public final WorkerHost host;

  public HandlerQuitTask(Result completion, WorkerHost host) {
    mode = 0;
    this.completion = completion;
    this.host = host;
  }

  public HandlerQuitTask(WorkerHost host, Result completion) {
    mode = 1;
    this.host = host;
    this.completion = completion;
  }

  @Override
  public final Object invoke() {
    Result cb = completion;
    WorkerHost h = host;
    switch (mode) {
      case 0:
        // Reports success and stops the worker thread.
        if (cb != null) cb.success(null);
        h.worker.thread.quitSafely();
        return Unit.INSTANCE;
      default:
        try {
          TaskQueue queue = h.queue;
          // The argument order (Result, WorkerHost) selects the mode-0 constructor.
          HandlerQuitTask quitTask = new HandlerQuitTask(cb, h);
          TaskWrapper wrapper = new TaskWrapper(quitTask, 2);
          try {
            queue.run(false, new TaskRunnable(3, queue, wrapper));
          } catch (Throwable e) {
            ((Transaction) queue.state.current).end();
            throw e;
          }
        } catch (Exception e) {
          if (cb != null) WorkerHost.reportFailure(cb, e);
          h.worker.thread.quitSafely();
        }
        return Unit.INSTANCE;
    }
  }
}
