/*
 * The prompt's negative button: the pending sign call is answered with cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.prisavik.prisavik.MainActivity;

public final class BiometricCancelListener implements DialogInterface.OnClickListener {
    public final MainActivity main;
    public final Result result;

    public BiometricCancelListener(MainActivity main, Result result) {
        this.main = main;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        main.failPendingResult(result, "cancelled", "Authentication was cancelled.");
    }
}
