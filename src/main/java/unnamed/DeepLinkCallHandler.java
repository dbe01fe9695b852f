/*
 * Serves one deep-link channel of DeepLinkHandler: kind 0 room, 1 invite, 2 hotline. takeToken answers the
 * stored code of its kind, or null, and clears it.
 */
package unnamed;

public final class DeepLinkCallHandler implements MethodCallListener {
    public final DeepLinkHandler handler;
    public final int kind;

    public DeepLinkCallHandler(DeepLinkHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        if (!"takeToken".equals(call.method)) {
            result.notImplemented();
            return;
        }
        String code;
        switch (kind) {
            case 0:
                code = handler.roomCode;
                handler.roomCode = null;
                break;
            case 1:
                code = handler.inviteCode;
                handler.inviteCode = null;
                break;
            case 2:
                code = handler.hotlineCode;
                handler.hotlineCode = null;
                break;
            default:
                throw new IllegalStateException("kind " + kind);
        }
        result.success(code);
    }
}
