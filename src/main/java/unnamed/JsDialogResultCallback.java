/*
 * Completes a pending WebView JavaScript dialog once an asynchronous answer arrives: on failure
 * the error is reported through host and the result is neither confirmed nor cancelled; on success
 * it is confirmed or cancelled according to mode.
 */
package unnamed;

import android.webkit.JsResult;

import java.util.Objects;

public final class JsDialogResultCallback implements Function1 {

  /** 0: confirm or cancel by the page's answer; otherwise always confirm. */
  public final int mode;

  /** The pending dialog result to confirm or cancel. */
  public final JsResult result;

  public JsDialogResultCallback(JsDialogHost host, JsResult result, int mode) {
    this.mode = mode;
    this.host = host;
    this.result = result;
  }

  @Override
  public final Object invoke(Object outcome) {
    JsResult finalResult = result;
    PigeonResult pigeonResult = (PigeonResult) outcome;

    switch (mode) {
      case 0:
        if (pigeonResult.failed) {
          Throwable error = pigeonResult.error;
          // A failed outcome must carry an error; requireNonNull throws NullPointerException
          // otherwise.
          Objects.requireNonNull(error);
          host.host.reporter.report(error);
        } else if (Boolean.TRUE.equals(pigeonResult.value)) {
          finalResult.confirm();
        } else {
          finalResult.cancel();
        }
        return null;
      default:
        if (pigeonResult.failed) {
          Throwable error = pigeonResult.error;
          Objects.requireNonNull(error);
          host.host.reporter.report(error);
        } else {
          finalResult.confirm();
        }
        return null;
    }
  }

  public final JsDialogHost host;
}
