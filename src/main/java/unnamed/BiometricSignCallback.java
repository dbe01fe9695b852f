/*
 * Answers a sign call from its prompt. On success, while the call is still MainActivity's pending result, the
 * message's UTF-8 bytes are signed with the unlocked Signature and answered as Base64 (NO_WRAP). Cancel errors
 * answer cancelled; any other error answers its error code as a decimal string with the prompt's message.
 * A failure while signing answers biometric_unavailable. A failed attempt answers nothing, as the prompt stays up.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.util.Base64;

import com.prisavik.prisavik.MainActivity;

import java.nio.charset.StandardCharsets;
import java.security.Signature;

public final class BiometricSignCallback extends BiometricPrompt.AuthenticationCallback {
    public final MainActivity main;
    public final Result result;
    public final String message;

    public BiometricSignCallback(MainActivity main, Result result, String message) {
        this.main = main;
        this.result = result;
        this.message = message;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authResult) {
        if (main.pendingResult != result) {
            return;
        }
        String signed;
        try {
            Signature signature = authResult.getCryptoObject().getSignature();
            signature.update(message.getBytes(StandardCharsets.UTF_8));
            signed = Base64.encodeToString(signature.sign(), 2);
        } catch (Exception e) {
            main.failPendingResult(result, "biometric_unavailable",
                    "Device authentication is unavailable. You can sign in with Google and verify a phone code.");
            return;
        }
        main.pendingResult = null;
        main.cancellationSignal = null;
        result.success(signed);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED
                || errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
            main.failPendingResult(result, "cancelled", "Authentication was cancelled.");
        } else {
            main.failPendingResult(result, String.valueOf(errorCode), String.valueOf(errString));
        }
    }
}
