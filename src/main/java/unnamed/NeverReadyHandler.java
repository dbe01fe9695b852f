package unnamed;

/** An error handler that is never ready and cannot take failures. */
public final class NeverReadyHandler extends ErrorHandler {

  @Override
  public final boolean isReady() {
    return false;
  }

  @Override
  public final void fail(Throwable e) {
    throw null;
  }
}
