/*
 * Drives MainActivity's "prisavik/biometric_access" channel end to end under Robolectric through
 * the activity's ChannelMessenger, with AndroidKeyStoreProvider registered under the name
 * "AndroidKeyStore". setUp empties that key store and builds a new activity before each test, so
 * no enrolment carries over between tests. The tests enrol with prepare then activate and sign
 * messages. They end the pending prompt through the CryptoPrompt shadow or ShadowBiometricPrompt's
 * session helpers, then check the Answer's answered, code, message and value fields.
 * CryptoPrompt's static fields hold the latest authenticate call, so each sign that opens a prompt
 * replaces them.
 */
package com.prisavik.prisavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.Security;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.AndroidKeyStoreProvider;
import unnamed.ChannelMessenger;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BiometricAccessTest.CryptoPrompt.class)
public class BiometricAccessTest {
    /** Robolectric's prompt drops the CryptoObject; this one keeps it so a success hands it back, as a device does. */
    @Implements(BiometricPrompt.class)
    public static class CryptoPrompt extends ShadowBiometricPrompt {
        /**
         * Static, so the latest authenticate call of any test wins; the signing test reads them
         * right after its own sign.
         */
        static BiometricPrompt.CryptoObject crypto;
        static BiometricPrompt.AuthenticationCallback callback;

        @Implementation
        @Override
        protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal signal, Executor executor,
                BiometricPrompt.AuthenticationCallback callback) {
            CryptoPrompt.crypto = crypto;
            CryptoPrompt.callback = callback;
            // Calling super keeps Robolectric's session, which authenticateCurrentSessionWithError
            // and failCurrentSessionOnce act on.
            super.authenticate(crypto, signal, executor, callback);
        }
    }

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // addProvider ignores a provider whose name is already installed, so the old one is
        // removed first and MainActivity.getKeyStore gets this provider.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
        KeyStore store = MainActivity.getKeyStore();
        // Collections.list copies the aliases, so the deletions run over that copy.
        for (String alias : Collections.list(store.aliases())) {
            store.deleteEntry(alias);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowBiometricManager manager = Shadow.extract(activity.getSystemService(BiometricManager.class));
        // With canAuthenticate true, capabilities reports supported, which the enrolment test
        // asserts.
        manager.setCanAuthenticate(true);
    }

    /**
     * keyValues alternate key and value, e.g. ("deviceId", id) gives {deviceId=id}; an odd count
     * throws. Idling the main looper delivers answers posted there, while a sign waiting on its
     * prompt stays unanswered.
     */
    private ChannelMessenger.Answer call(String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        ChannelMessenger.Answer answer = activity.messenger.call("prisavik/biometric_access", method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    private Map<?, ?> enrol() {
        Map<?, ?> prepared = (Map<?, ?>) call("prepare").value;
        call("activate", "deviceId", prepared.get("deviceId"));
        return prepared;
    }

    private ChannelMessenger.Answer sign(String deviceId) {
        // Only this prefix with the device id passes; the refusal test shows another prefix or a
        // 512-character nonce is rejected.
        return call("sign", "deviceId", deviceId, "message", "prisavik.biometric.login.v1|" + deviceId + "|n1");
    }

    private static ECPublicKey publicKey(Map<?, ?> prepared) throws Exception {
        // publicKey is base64 of an X.509-encoded EC key.
        byte[] encoded = Base64.getDecoder().decode((String) prepared.get("publicKey"));
        return (ECPublicKey) KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(encoded));
    }

    @Test
    public void prepareAndActivateEnrolOneKey() throws Exception {
        Map<?, ?> prepared = (Map<?, ?>) call("prepare").value;
        String id = (String) prepared.get("deviceId");
        // 64 lowercase hex digits, i.e. 32 bytes written as hex.
        assertTrue(id.matches("[a-f0-9]{64}"));
        assertEquals("biometric_or_screen_lock", prepared.get("credential"));
        assertEquals(256, publicKey(prepared).getParams().getCurve().getField().getFieldSize());
        // A prepared key is not in use until activate, so capabilities has no deviceId yet.
        assertNull(((Map<?, ?>) call("capabilities").value).get("deviceId"));

        ChannelMessenger.Answer activated = call("activate", "deviceId", id);
        assertTrue(activated.answered && activated.code == null && activated.value == null);
        Map<?, ?> capabilities = (Map<?, ?>) call("capabilities").value;
        assertEquals(true, capabilities.get("supported"));
        assertEquals(id, capabilities.get("deviceId"));
        // Activating the same id again, or an id of 64 zeros that was never prepared, is refused
        // with the same code.
        assertEquals("biometric_unavailable", call("activate", "deviceId", id).code);
        assertEquals("biometric_unavailable", call("activate", "deviceId", "0".repeat(64)).code);
    }

    @Test
    public void signAnswersASignatureOfTheMessage() throws Exception {
        Map<?, ?> prepared = enrol();
        String id = (String) prepared.get("deviceId");
        ChannelMessenger.Answer signed = sign(id);
        // The sign answer waits for the prompt; while it is pending, a second sign is refused as
        // busy.
        assertFalse(signed.answered);
        assertEquals("busy", sign(id).code);

        // AuthenticationResult has no public constructor, so reflection builds one carrying the
        // kept CryptoObject, with its int argument set to 1.
        CryptoPrompt.callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(
                BiometricPrompt.AuthenticationResult.class,
                ClassParameter.from(BiometricPrompt.CryptoObject.class, CryptoPrompt.crypto),
                ClassParameter.from(int.class, 1)));
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(publicKey(prepared));
        verifier.update(("prisavik.biometric.login.v1|" + id + "|n1").getBytes(StandardCharsets.UTF_8));
        // The answer is a base64 SHA256withECDSA signature over the UTF-8 message, checked against
        // the prepared public key.
        assertTrue(verifier.verify(Base64.getDecoder().decode((String) signed.value)));
        // Success clears pendingResult, so a later sign is not refused as busy.
        assertNull(activity.pendingResult);
    }

    @Test
    public void signRefusesForeignMessagesAndMissingKeys() throws Exception {
        String id = (String) enrol().get("deviceId");
        assertEquals("biometric_unavailable", call("sign", "deviceId", id, "message", "other.v1|" + id + "|n").code);
        assertEquals("biometric_unavailable", call("sign", "deviceId", id, "message",
                "prisavik.biometric.login.v1|" + id + "|" + "n".repeat(512)).code);
        // Removing the key alias "prisavik.biometric.<id>" outside the activity makes sign answer
        // key_invalidated and drops the deviceId from capabilities.
        MainActivity.getKeyStore().deleteEntry("prisavik.biometric." + id);
        assertEquals("key_invalidated", sign(id).code);
        assertNull(((Map<?, ?>) call("capabilities").value).get("deviceId"));
    }

    @Test
    public void promptEndsInCancelledOrTheErrorCode() {
        String id = (String) enrol().get("deviceId");
        ChannelMessenger.Answer signed = sign(id);
        // cancelPrompt answers success itself and ends the pending sign with "cancelled".
        ChannelMessenger.Answer cancel = call("cancelPrompt");
        assertTrue(cancel.answered && cancel.code == null);
        assertEquals("cancelled", signed.code);

        signed = sign(id);
        // The user-cancelled error code is also answered as "cancelled".
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "x");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancelled", signed.code);

        signed = sign(id);
        // A failed attempt keeps the prompt open; a later error is passed through with its number
        // as a string code (7 gives "7") and its message.
        ShadowBiometricPrompt.failCurrentSessionOnce();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(signed.answered);
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "Too many attempts.");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", signed.code);
        assertEquals("Too many attempts.", signed.message);

        // A key whose mode is not biometric_or_screen_lock gets a prompt with a negative button, which cancels.
        activity.loadPreferences().edit().putString("mode." + id, "biometric").apply();
        signed = sign(id);
        // The negative button is only reachable through the prompt's private field, so reflection
        // fetches it and clicks it.
        Object button = ReflectionHelpers.getField(ShadowBiometricPrompt.getCurrentPrompt(), "mNegativeButtonInfo");
        ((DialogInterface.OnClickListener) ReflectionHelpers.getField(button, "listener"))
                .onClick(null, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("cancelled", signed.code);
    }

    @Test
    public void forgetDeletesBothKeysAndThePreferences() throws Exception {
        enrol();
        call("prepare");
        // Two entries: the enrolled key and the one from the second prepare.
        assertEquals(2, MainActivity.getKeyStore().size());
        assertTrue(call("forget").answered);
        assertEquals(0, MainActivity.getKeyStore().size());
        // forget also empties the "biometric_access" preferences file.
        assertTrue(activity.getSharedPreferences("biometric_access", 0).getAll().isEmpty());
    }

    @Test
    public void elapsedRealtimeAndUnknownMethods() {
        // elapsedRealtime answers a Long; a method the handler does not know answers
        // notImplemented.
        assertTrue(call("elapsedRealtime").value instanceof Long);
        assertTrue(call("unknown").notImplemented);
    }
}
