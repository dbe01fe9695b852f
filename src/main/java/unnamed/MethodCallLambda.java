/*
 * Method-call handler lambda. Kind 0 answers "prisavik/biometric_access" through MainActivity.handleMethodCall;
 * kind 7 answers "prisavik/phone_call_control": getState gives {phoneMode, focusLost}.
 */
package unnamed;

import com.prisavik.prisavik.MainActivity;

/**
 * One class serves several channels by switching on kind, so each creator must pair a target of
 * the matching type with its kind; a mismatched pair fails with ClassCastException on the first
 * call, not at construction.
 */
public final class MethodCallLambda implements MethodCallListener {
    public final Object target;
    public final int kind;

    public MethodCallLambda(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onMethodCall(MethodCall call, Result result) {
        switch (kind) {
            case 0:
                MainActivity.handleMethodCall((MainActivity) target, call, result);
                return;
            case 7: {
                PhoneCallStreamHandler handler = (PhoneCallStreamHandler) target;
                // The two flags are read from the handler when the call arrives, so getState
                // reports their values at that moment; any other method name gets notImplemented.
                if ("getState".equals(call.method)) {
                    result.success(MapHelper.of(new ValuePair("phoneMode", handler.inPhoneMode),
                            new ValuePair("focusLost", handler.focusLost)));
                } else {
                    result.notImplemented();
                }
                return;
            }
            default:
                // Only kinds 0 and 7 are handled here; any other kind throws on its first call.
                throw new IllegalStateException("kind " + kind);
        }
    }
}
