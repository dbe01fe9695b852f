/*
 * Hosts the platform side of the app: a static dispatcher answers method calls that manage a
 * hardware-backed device signing key and its prompts, and the lifecycle overrides route activity
 * results, permission results, new intents and teardown to the handler objects held in public
 * fields. Key setup runs in the order prepare, then activate, then sign. prepare creates a key
 * under a fresh id saved as pendingDeviceId, activate promotes it to deviceId and deletes the
 * previous key, and sign shows a prompt that unlocks the key for one challenge. The pendingResult
 * and cancellationSignal fields hold the single prompt in flight, and authenticate,
 * failPendingResult, cancelPrompt, forget and onDestroy all share them.
 */
package com.prisavik.prisavik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricManager.Authenticators;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityResultHandler;
import unnamed.BiometricCancelListener;
import unnamed.BiometricSignCallback;
import unnamed.BridgeHandler;
import unnamed.ChannelMessenger;
import unnamed.DeepLinkHandler;
import unnamed.ExecutorChannelHandler;
import unnamed.LifecycleHandler;
import unnamed.MediaSessionHandler;
import unnamed.MethodCallLambda;
import unnamed.PhoneCallStreamHandler;
import unnamed.ReplayAudioPlayer;
import unnamed.SensorReceiver;
import unnamed.SignalCollector;
import unnamed.TalkButtonsController;
import unnamed.TextToSpeechHandler;
import unnamed.FlutterActivity;
import unnamed.CallChannel;
import unnamed.MapHelper;
import unnamed.Result;
import unnamed.ListFactory;
import unnamed.Function1Lambda;
import unnamed.TaskDispatcher;
import unnamed.ValuePair;
import unnamed.MethodCall;
import unnamed.LazyValue;

public final class MainActivity extends FlutterActivity {
    /**
     * Longest challenge that sign accepts, compared with the message's length().
     */
    private static final int CHALLENGE_MAX_BYTES = 512;
    /**
     * A message is signed only if it starts with one of these prefixes followed by the device id
     * and a further bar, so each signature is tied to both a purpose and one key.
     */
    private static final String CHALLENGE_LOGIN_PREFIX = "prisavik.biometric.login.v1|";
    private static final String CHALLENGE_ENROLL_PREFIX = "prisavik.biometric.enroll.v1|";
    private static final String CHALLENGE_APP_UNLOCK_PREFIX = "prisavik.app.unlock.v1|";
    /**
     * Keystore aliases are this prefix plus the device id, and every lookup, creation and deletion
     * builds the alias the same way.
     */
    private static final String KEY_ALIAS_PREFIX = "prisavik.biometric.";

    public static final int DEFAULT_FLAGS = 0;

    public ExecutorChannelHandler executorChannel;
    public DeepLinkHandler deepLinkHandler;
    public ActivityResultHandler activityResultHandler;
    public SignalCollector signalCollector;
    /**
     * Result of the sign call whose prompt is showing, or null; while it is non-null, any further
     * sign call is answered with busy.
     */
    public Result pendingResult;
    /**
     * Cancels the prompt that is showing; it is set with pendingResult and cleared with it in
     * failPendingResult.
     */
    public CancellationSignal cancellationSignal;
    public TextToSpeechHandler ttsHandler;
    public SensorReceiver sensorChannel;
    public LifecycleHandler lifecycleHandler;
    public BridgeHandler bridgeHandler;
    public PhoneCallStreamHandler phoneCallStreamHandler;
    public MediaSessionHandler mediaSessionHandler;
    public ReplayAudioPlayer replayAudioPlayer;
    /**
     * Created once in the constructor; loadPreferences reads SharedPreferences through it on every
     * call.
     */
    public final LazyValue preferencesProvider;

    public MainActivity() {
        preferencesProvider = new LazyValue(new TaskDispatcher(this, 3));
    }

    /**
     * Creates every channel handler on the engine's messenger and keeps it in its field, so that the
     * lifecycle overrides reach it; the launch intent's deep link is stored without notifying.
     */
    @Override
    public void configureFlutterEngine(ChannelMessenger messenger) {
        new CallChannel(messenger, "prisavik/biometric_access").setMethodCallHandler(new MethodCallLambda(this, 0));
        deepLinkHandler = new DeepLinkHandler(this, messenger);
        deepLinkHandler.handleIntent(getIntent(), false);
        signalCollector = new SignalCollector(this, messenger);
        phoneCallStreamHandler = new PhoneCallStreamHandler(this, messenger);
        replayAudioPlayer = new ReplayAudioPlayer(this, messenger);
        new TalkButtonsController(this, messenger);
        ttsHandler = new TextToSpeechHandler(this, messenger);
        mediaSessionHandler = new MediaSessionHandler(this, messenger);
        activityResultHandler = new ActivityResultHandler(this, messenger);
        sensorChannel = new SensorReceiver(messenger);
        lifecycleHandler = new LifecycleHandler(messenger);
        bridgeHandler = new BridgeHandler(messenger);
        executorChannel = new ExecutorChannelHandler(messenger);
    }

    /**
     * Dispatches on the call name in call.method and answers through result once on every path. Failed
     * checks throw IllegalStateException, and the outer catch turns that into a
     * biometric_unavailable error, so the exception itself never reaches the caller.
     */
    public static void handleMethodCall(MainActivity main, MethodCall call, Result result) {
        try {
            String method = call.method;
            if (method == null) {
                result.notImplemented();
                return;
            }
            switch (method) {
                // Cancels the live prompt and errors its pending result with cancelled, then
                // answers this call with success; when no prompt is showing, only the success is
                // sent.
                case "cancelPrompt": {
                    CancellationSignal cancellationSignal = main.cancellationSignal;
                    if (cancellationSignal != null) {
                        cancellationSignal.cancel();
                    }
                    main.failPendingResult(main.pendingResult, "cancelled", "Authentication was cancelled.");
                    result.success(null);
                    return;
                }
                case "activate": {
                    // A missing id becomes the empty string, which fails isValidDeviceId and so
                    // ends in the catch.
                    String deviceId = (String) call.argument("deviceId");
                    if (deviceId == null) {
                        deviceId = "";
                    }
                    // Activation needs a well-formed id whose key still exists and that equals the
                    // id saved by prepare; a second activate with the same id fails, because
                    // pendingDeviceId has already been removed.
                    if (!isValidDeviceId(deviceId) || !getKeyStore().containsAlias(KEY_ALIAS_PREFIX + deviceId)
                            || !Intrinsics.areEqual(main.loadPreferences().getString("pendingDeviceId", null), deviceId)) {
                        throw new IllegalStateException("Check failed.");
                    }
                    // Replace a previously activated key with the pending one
                    String previousId = main.loadPreferences().getString("deviceId", null);
                    // The inequality guard keeps the new key from being deleted when the stored
                    // active id already equals it.
                    if (previousId != null && !previousId.equals(deviceId) && isValidDeviceId(previousId)) {
                        getKeyStore().deleteEntry(KEY_ALIAS_PREFIX + previousId);
                        main.loadPreferences().edit().remove("mode." + previousId).apply();
                    }
                    // The new id becomes active and the pending slot is emptied in one apply; the
                    // mode entry written by prepare stays, because authenticate reads it.
                    main.loadPreferences().edit().putString("deviceId", deviceId).remove("pendingDeviceId").apply();
                    result.success(null);
                    return;
                }
                case "capabilities": {
                    String storedId = main.loadPreferences().getString("deviceId", null);
                    String credential = main.getCredentialType();
                    ValuePair[] supported = new ValuePair[3];
                    supported[0] = new ValuePair("supported", !credential.equals("none"));
                    supported[1] = new ValuePair("credential", credential);
                    // An id is reported only if the stored id is well-formed and its key is still
                    // in the keystore, so a key removed from the keystore shows as null even when
                    // preferences still name it.
                    String activeId = storedId == null || !isValidDeviceId(storedId)
                            || !getKeyStore().containsAlias(KEY_ALIAS_PREFIX + storedId) ? null : storedId;
                    supported[2] = new ValuePair("deviceId", activeId);
                    result.success(MapHelper.of(supported));
                    return;
                }
                case "forget": {
                    // Any live prompt is cancelled first, so its caller gets cancelled instead of
                    // waiting on a key that is about to be deleted.
                    CancellationSignal cancellationSignal = main.cancellationSignal;
                    if (cancellationSignal != null) {
                        cancellationSignal.cancel();
                    }
                    main.failPendingResult(main.pendingResult, "cancelled", "Authentication was cancelled.");
                    // Both the active and the pending id are read before the clear below, because
                    // clear() drops the entries that name them; an invalid id is skipped and its
                    // entry is simply cleared.
                    for (String key : ListFactory.of(new String[]{"deviceId", "pendingDeviceId"})) {
                        String deviceId = main.loadPreferences().getString(key, null);
                        if (deviceId != null && isValidDeviceId(deviceId)) {
                            getKeyStore().deleteEntry(KEY_ALIAS_PREFIX + deviceId);
                        }
                    }
                    // Removes every preference, including all mode entries.
                    main.loadPreferences().edit().clear().apply();
                    result.success(null);
                    return;
                }
                case "prepare": {
                    String credential = main.getCredentialType();
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk < Build.VERSION_CODES.P || credential.equals("none")) {
                        throw new IllegalStateException("Check failed.");
                    }
                    // A key that was prepared but never activated is deleted, so at most one
                    // pending key exists; the active key stays until activate replaces it.
                    String pendingId = main.loadPreferences().getString("pendingDeviceId", null);
                    if (pendingId != null && isValidDeviceId(pendingId)) {
                        getKeyStore().deleteEntry(KEY_ALIAS_PREFIX + pendingId);
                    }
                    // Thirty-two bytes from SecureRandom feed the new id; activate and sign later
                    // reject it unless it matches the 64-character lowercase hex pattern.
                    byte[] randomBytes = new byte[32];
                    new SecureRandom().nextBytes(randomBytes);
                    String deviceId = ArraysKt.joinToString(randomBytes, "", "", "", -1, "...", new Function1Lambda(3));
                    // EC signing key that requires user authentication for every use
                    KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_ALIAS_PREFIX + deviceId, KeyProperties.PURPOSE_SIGN)
                            .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                            .setDigests("SHA-256")
                            .setUserAuthenticationRequired(true)
                            .setInvalidatedByBiometricEnrollment(true);
                    // On API 30 and above the second argument depends on whether the credential is
                    // biometric_or_screen_lock; older versions use the validity-duration call
                    // instead.
                    if (sdk >= Build.VERSION_CODES.R) {
                        builder.setUserAuthenticationParameters(0,
                                credential.equals("biometric_or_screen_lock") ? 3 : 2);
                    } else {
                        builder.setUserAuthenticationValidityDurationSeconds(-1);
                    }
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
                    generator.initialize(builder.build());
                    KeyPair keyPair = generator.generateKeyPair();
                    // The new id is saved as pending, not active, together with the credential
                    // type that authenticate later reads; the caller must then call activate with
                    // this id.
                    main.loadPreferences().edit().putString("pendingDeviceId", deviceId)
                            .putString("mode." + deviceId, credential).apply();
                    ValuePair[] entries = new ValuePair[3];
                    entries[0] = new ValuePair("deviceId", deviceId);
                    entries[1] = new ValuePair("credential", credential);
                    // Only the public key leaves the device, as Base64 of its X.509 encoding.
                    entries[2] = new ValuePair("publicKey", Base64.encodeToString(keyPair.getPublic().getEncoded(), 2));
                    result.success(MapHelper.of(entries));
                    return;
                }
                case "sign": {
                    // Below API 28, sign answers unsupported directly instead of throwing, so this
                    // case gets its own error code.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        result.error("unsupported", "A device with supported biometric authentication is required.",
                                null);
                        return;
                    }
                    String deviceId = (String) call.argument("deviceId");
                    if (deviceId == null) {
                        deviceId = "";
                    }
                    String message = (String) call.argument("message");
                    if (message == null) {
                        message = "";
                    }
                    // Prompt text comes from the call arguments, with English defaults when an
                    // argument is absent.
                    String title = (String) call.argument("title");
                    if (title == null) {
                        title = "Sign in to PrisaVik";
                    }
                    String subtitleScreenLock = (String) call.argument("subtitleScreenLock");
                    if (subtitleScreenLock == null) {
                        subtitleScreenLock = "Confirm with your fingerprint or screen lock";
                    }
                    String subtitleFingerprint = (String) call.argument("subtitleFingerprint");
                    if (subtitleFingerprint == null) {
                        subtitleFingerprint = "Confirm with your fingerprint";
                    }
                    String cancelLabel = (String) call.argument("cancel");
                    if (cancelLabel == null) {
                        cancelLabel = "Cancel";
                    }
                    // Only sign challenges bound to this device id
                    if (!isValidDeviceId(deviceId) || message.length() > CHALLENGE_MAX_BYTES
                            || !message.startsWith(CHALLENGE_LOGIN_PREFIX + deviceId + "|")
                            && !message.startsWith(CHALLENGE_ENROLL_PREFIX + deviceId + "|")
                            && !message.startsWith(CHALLENGE_APP_UNLOCK_PREFIX + deviceId + "|")) {
                        throw new IllegalStateException("Check failed.");
                    }
                    try {
                        // authenticate answers later from the prompt callbacks, or at once with
                        // busy; a missing or invalidated key comes back here as key_invalidated.
                        main.authenticate(deviceId, message, title, subtitleScreenLock, subtitleFingerprint,
                                cancelLabel, result);
                    } catch (KeyPermanentlyInvalidatedException e) {
                        result.error("key_invalidated", "The phone's fingerprint changed. Please sign in again with Google.",
                                null);
                    }
                    return;
                }
                case "elapsedRealtime":
                    // Milliseconds since boot, counting deep sleep and unaffected by wall-clock
                    // changes.
                    result.success(SystemClock.elapsedRealtime());
                    return;
                default:
                    result.notImplemented();
                    return;
            }
        } catch (Exception e) {
            // If the failure came after authenticate registered this result as pending,
            // failPendingResult also clears the prompt state, so later sign calls are not stuck on
            // busy; otherwise the error goes straight to result.
            Result pending = main.pendingResult;
            if (pending == result) {
                main.failPendingResult(pending, "biometric_unavailable",
                        "Device authentication is unavailable. You can sign in with Google.");
            } else {
                result.error("biometric_unavailable",
                        "Device authentication is unavailable. You can sign in with Google and verify a phone code.", null);
            }
        }
    }

    /**
     * Opens the Android keystore afresh on each call; load(null) must run before the KeyStore can
     * be queried.
     */
    public static KeyStore getKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore;
    }

    /**
     * True only for exactly 64 lowercase hex characters, since matches() must cover the whole
     * string; uppercase letters or extra characters fail. The pattern is compiled again on every
     * call.
     */
    public static boolean isValidDeviceId(String deviceId) {
        Pattern pattern = Pattern.compile("[a-f0-9]{64}");
        return pattern.matcher(deviceId).matches();
    }

    /**
     * Reports which credential can unlock a key. On API 30 and above it is
     * biometric_or_screen_lock or none, from one canAuthenticate query; on API 28 and 29 it is
     * biometric or none; below 28 it is always none. A canAuthenticate result of 0 means
     * authentication is possible.
     */
    public final String getCredentialType() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.R) {
            if (getSystemService(BiometricManager.class)
                    .canAuthenticate(Authenticators.BIOMETRIC_STRONG | Authenticators.DEVICE_CREDENTIAL) == 0) {
                return "biometric_or_screen_lock";
            }
            return "none";
        }
        if (sdk >= Build.VERSION_CODES.P) {
            if (sdk >= Build.VERSION_CODES.R) {
                if (getSystemService(BiometricManager.class).canAuthenticate(Authenticators.BIOMETRIC_STRONG) != 0) {
                    return "none";
                }
            } else if (sdk >= Build.VERSION_CODES.Q) {
                // API 29 uses the canAuthenticate call that takes no arguments.
                if (getSystemService(BiometricManager.class).canAuthenticate() != 0) {
                    return "none";
                }
            } else {
                // On API 28 the check is fingerprint hardware plus at least one enrolled
                // fingerprint; a device without the fingerprint service has none.
                FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
                if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()
                        || !fingerprintManager.hasEnrolledFingerprints()) {
                    return "none";
                }
            }
            return "biometric";
        }
        return "none";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultHandler handler = activityResultHandler;
        // Only request code 4102 is consumed, and only when a handler exists. The result code is
        // mapped to a string and sent as success: -1 gives closed, 2 gives bad_input, 6 gives
        // ssl_error, and any code without a case, such as 0, gives failed.
        if (handler != null && requestCode == 4102) {
            Result pending = handler.pendingResult;
            if (pending != null) {
                pending.success(resultCode != -1
                        ? (resultCode != 2
                        ? resultCode != 3
                        ? resultCode != 4
                        ? resultCode != 5
                        ? resultCode != 6 ? "failed" : "ssl_error"
                        : "renderer_gone"
                        : "setup_failed"
                        : "unsupported"
                        : "bad_input")
                        : "closed");
            }
            // Cleared even when nothing was pending, so a later result for the same request is
            // ignored.
            handler.pendingResult = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Runs before super.onCreate, so the lock-screen setting is in place before the superclass
        // sets the activity up.
        handleNotificationIntent(getIntent());
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroy() {
        // Each handler is torn down only if it was created; the speech handler is marked disposed
        // and stopped before its engine is shut down and dropped.
        TextToSpeechHandler ttsHandler = this.ttsHandler;
        if (ttsHandler != null) {
            ttsHandler.disposed = true;
            ttsHandler.stop();
            TextToSpeech textToSpeech = ttsHandler.textToSpeech;
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            ttsHandler.textToSpeech = null;
            ttsHandler.ready = false;
            ttsHandler.channel.setMethodCallHandler(null);
        }

        SensorReceiver sensorReceiver = this.sensorChannel;
        if (sensorReceiver != null) {
            sensorReceiver.channel.setMethodCallHandler(null);
        }

        LifecycleHandler lifecycleHandler = this.lifecycleHandler;
        if (lifecycleHandler != null) {
            lifecycleHandler.channel.setMethodCallHandler(null);
        }

        BridgeHandler bridgeHandler = this.bridgeHandler;
        if (bridgeHandler != null) {
            bridgeHandler.channel.setMethodCallHandler(null);
        }

        PhoneCallStreamHandler phoneCallStreamHandler = this.phoneCallStreamHandler;
        if (phoneCallStreamHandler != null) {
            phoneCallStreamHandler.eventChannel.setStreamHandler(null);
            phoneCallStreamHandler.methodChannel.setMethodCallHandler(null);
            // The pending timeout task is removed so it cannot run after teardown.
            phoneCallStreamHandler.mainHandler.removeCallbacks(phoneCallStreamHandler.timeoutTask);
            phoneCallStreamHandler.removeModeListener();
            phoneCallStreamHandler.eventSink = null;
        }

        MediaSessionHandler mediaSessionHandler = this.mediaSessionHandler;
        if (mediaSessionHandler != null) {
            mediaSessionHandler.listener = null;
        }
        if (mediaSessionHandler != null) {
            mediaSessionHandler.methodChannel.setMethodCallHandler(null);
            mediaSessionHandler.eventChannel.setStreamHandler(null);
            mediaSessionHandler.eventSink = null;
            mediaSessionHandler.setActive(false);
            mediaSessionHandler.release();
        }

        ReplayAudioPlayer player = this.replayAudioPlayer;
        if (player != null) {
            player.detachPlaybackCallback();
            player.channel.setMethodCallHandler(null);
        }

        ExecutorChannelHandler executorChannel = this.executorChannel;
        if (executorChannel != null) {
            executorChannel.channel.setMethodCallHandler(null);
            executorChannel.executor.shutdown();
        }

        SignalCollector signalCollector = this.signalCollector;
        if (signalCollector != null) {
            signalCollector.dispose();
        }

        DeepLinkHandler deepLinkHandler = this.deepLinkHandler;
        if (deepLinkHandler != null) {
            deepLinkHandler.roomLinksChannel.setMethodCallHandler(null);
            deepLinkHandler.inviteLinksChannel.setMethodCallHandler(null);
            deepLinkHandler.hotlineLinksChannel.setMethodCallHandler(null);
        }

        ActivityResultHandler activityResultHandler = this.activityResultHandler;
        if (activityResultHandler != null) {
            activityResultHandler.channel.setMethodCallHandler(null);
            // A caller still waiting on the activity result is answered with closed, so it is not
            // left without an answer.
            Result pending = activityResultHandler.pendingResult;
            if (pending != null) {
                pending.success("closed");
            }
            activityResultHandler.pendingResult = null;
        }

        // The biometric prompt is handled last: it is cancelled, then any pending sign result gets
        // cancelled, all before super.onDestroy.
        CancellationSignal cancellationSignal = this.cancellationSignal;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }

        this.failPendingResult(this.pendingResult, "cancelled", "Authentication was cancelled.");
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent; the deep-link handler gets it with
        // true, and then the same notification check as in onCreate runs.
        setIntent(intent);
        DeepLinkHandler deepLinkHandler = this.deepLinkHandler;
        if (deepLinkHandler != null) {
            deepLinkHandler.handleIntent(intent, true);
        }
        this.handleNotificationIntent(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SignalCollector signalCollector = this.signalCollector;
        if (signalCollector != null) {
            // Requests 4211 and 4212 are answered from the collector's current permission state,
            // not from grantResults; each pending slot is cleared before answering, so each
            // request gets one answer. Other codes, or a missing collector, go to super.
            if (requestCode == 4211) {
                Result pending = signalCollector.pendingPhoneState;
                if (pending != null) {
                    signalCollector.pendingPhoneState = null;
                    pending.success(signalCollector.phoneStatePermission());
                }
                return;
            }
            if (requestCode == 4212) {
                Result pending = signalCollector.pendingLocation;
                if (pending != null) {
                    signalCollector.pendingLocation = null;
                    pending.success(signalCollector.locationPermissions());
                }
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onStop() {
        // Speech stops when the activity stops; the engine is shut down only in onDestroy.
        TextToSpeechHandler ttsHandler = this.ttsHandler;
        if (ttsHandler != null) {
            ttsHandler.stop();
        }
        super.onStop();
    }

    /**
     * Errors result only if it is still the registered pending result, clearing both prompt fields
     * first; a null result, or one that is no longer pending, is left alone, so no result gets a
     * second answer from here.
     */
    public final void failPendingResult(Result result, String code, String message) {
        if (result != null) {
            Result current = this.pendingResult;
            if (current == result) {
                this.pendingResult = null;
                this.cancellationSignal = null;
                if (current != null) {
                    current.error(code, message, null);
                }
            }
        }
    }

    public final SharedPreferences loadPreferences() {
        return (SharedPreferences) this.preferencesProvider.get();
    }

    public final void setShowOverLockScreen(boolean showOverLockScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.setShowWhenLocked(showOverLockScreen);
            this.setTurnScreenOn(showOverLockScreen);
            return;
        }
        Window window = this.getWindow();
        if (showOverLockScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Only a SELECT_NOTIFICATION intent whose payload starts with direct_line_ring: turns
     * lock-screen display on, and nothing here turns it off again. A null intent or action fails
     * the comparison.
     */
    public final void handleNotificationIntent(Intent intent) {
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "SELECT_NOTIFICATION")) {
            String string = intent.getStringExtra("payload");
            if (string != null && string.startsWith("direct_line_ring:")) {
                setShowOverLockScreen(true);
            }
        }
    }

    /**
     * Shows one prompt that unlocks an ECDSA signature with the stored key, and answers result
     * through the callbacks. A request made while another is pending is refused with busy before
     * the keystore is touched.
     */
    public final void authenticate(String deviceId, String message, String title, String subtitleScreenLock,
            String subtitleFingerprint, String cancelLabel, Result result) throws IOException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException,
            CertificateException {
        if (pendingResult != null) {
            result.error("busy", "Authentication is already in progress.", null);
            return;
        }
        Signature signature = Signature.getInstance("SHA256withECDSA");
        // A missing alias, or an entry that is not a private key, is reported as
        // KeyPermanentlyInvalidatedException, which sign turns into key_invalidated.
        Key key = getKeyStore().getKey(KEY_ALIAS_PREFIX + deviceId, null);
        PrivateKey privateKey;
        if (key instanceof PrivateKey) {
            privateKey = (PrivateKey) key;
        } else {
            privateKey = null;
        }
        if (privateKey == null) {
            throw new KeyPermanentlyInvalidatedException("no key");
        }
        // initSign runs before the prompt, so a key invalidated by a new biometric enrollment
        // fails here rather than after the user has authenticated.
        signature.initSign(privateKey);
        int sdk = Build.VERSION.SDK_INT;
        // The screen lock is offered only on API 30 and above, and only for keys whose mode entry
        // is biometric_or_screen_lock; the subtitle follows the same choice.
        boolean screenLockAllowed = sdk >= Build.VERSION_CODES.R
                && Intrinsics.areEqual(loadPreferences().getString("mode." + deviceId, null), "biometric_or_screen_lock");
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(this).setTitle(title)
                .setSubtitle(screenLockAllowed ? subtitleScreenLock : subtitleFingerprint);
        if (screenLockAllowed && sdk >= Build.VERSION_CODES.R) {
            builder.setAllowedAuthenticators(Authenticators.BIOMETRIC_STRONG | Authenticators.DEVICE_CREDENTIAL);
        } else {
            // A negative button is required when device credentials are not allowed
            builder.setNegativeButton(cancelLabel, getMainExecutor(), new BiometricCancelListener(this, result));
            if (sdk >= Build.VERSION_CODES.R) {
                builder.setAllowedAuthenticators(Authenticators.BIOMETRIC_STRONG);
            }
        }
        // The pending fields are set before build and authenticate, so if either throws, the catch
        // in handleMethodCall finds this result pending and clears it through failPendingResult.
        pendingResult = result;
        cancellationSignal = new CancellationSignal();
        BiometricPrompt prompt = builder.build();
        BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(signature);
        CancellationSignal signal = cancellationSignal;
        // The signature travels in the CryptoObject, and the callback receives the same result
        // plus the message to be signed.
        prompt.authenticate(cryptoObject, signal, getMainExecutor(), new BiometricSignCallback(this, result, message));
    }
}
