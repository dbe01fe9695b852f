// Stand-in for the Flutter embedding's MethodCall: method name `a`, arguments `b` (a Map or null).
package unnamed;

import java.util.Map;

public final class zj1 {
    public final String a;
    public final Object b;

    public zj1(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    /** The argument under key, or null when the arguments are not a map. */
    public final Object a(String key) {
        return b instanceof Map ? ((Map<?, ?>) b).get(key) : null;
    }
}
