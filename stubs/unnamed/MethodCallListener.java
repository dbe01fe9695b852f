// Stand-in for the Flutter embedding's MethodChannel.MethodCallHandler.
package unnamed;

public interface MethodCallListener {
    void onMethodCall(MethodCall call, Result result);
}
