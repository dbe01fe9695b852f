// Stand-in for a protobuf-lite generated message base: the registry of default instances by class
// and the runtime's dispatch hook, whose method codes are the constants below.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessage {
    public static final int GET_MEMOIZED_IS_INITIALIZED = 0;
    public static final int SET_MEMOIZED_IS_INITIALIZED = 1;
    public static final int BUILD_MESSAGE_INFO = 2;
    public static final int NEW_MUTABLE_INSTANCE = 3;
    public static final int NEW_BUILDER = 4;
    public static final int GET_DEFAULT_INSTANCE = 5;
    public static final int GET_PARSER = 6;
    private static final Map<Class, GeneratedMessage> DEFAULTS = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class type, GeneratedMessage instance) {
        DEFAULTS.put(type, instance);
    }

    public abstract Object dispatchMethod(int methodToInvoke);
}
