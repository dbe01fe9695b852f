/*
 * Dispatches an incoming channel message to one of six operations on a NativeHost, picked by the
 * kind fixed at construction, and always answers through the given reply once the operation has
 * run. Each branch takes its arguments from the message list, calls the host, and wraps the
 * outcome. Success gives a one-element list. Failure gives a three-string list: the exception's
 * simple class name, its text, and its cause plus stack trace. Arguments are unpacked before each
 * try, so a missing or wrongly typed argument throws out of handle and no reply is sent.
 */
package unnamed;

import android.util.Log;
import android.util.LongSparseArray;

import java.util.List;

public final class ChannelCallHandler implements IncomingMessageHandler {
    /**
     * Selects the branch in handle: 0 to 4 pick specific operations, and any other value falls to
     * the key-resolution branch.
     */
    public final int kind;
    public final ChannelHost host;

    public ChannelCallHandler(ChannelHost host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void handle(Object message, MessageReply reply) {
        List result;
        switch (this.kind) {
            case 0: {
                try {
                    // Every hosted instance is released before the map is cleared, so none is
                    // dropped unreleased; success replies with a list holding a single null.
                    LongSparseArray instances = ((NativeHost) this.host).instances;
                    for (int i = 0; i < instances.size(); i++) {
                        ((HostedInstance) instances.valueAt(i)).release();
                    }
                    instances.clear();
                    result = SingletonLists.of(null);
                } catch (Throwable error) {
                    // The error reply always has exactly three strings: for example the class
                    // name, its toString text, then "Cause: " plus the cause and ", Stacktrace: "
                    // plus the logged stack trace.
                    result = ListFactory.of(new String[]{error.getClass().getSimpleName(), error.toString(), TextConcat.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                }
                reply.send(result);
                return;
            }
            case 1: {
                Object first = ((List) message).get(0);
                // getClass() raises a NullPointerException for a null first argument before the
                // cast is attempted.
                first.getClass();
                CreateRequest request = (CreateRequest) first;
                try {
                    result = SingletonLists.of(((NativeHost) this.host).createInstance(request));
                } catch (Throwable error) {
                    result = ListFactory.of(new String[]{error.getClass().getSimpleName(), error.toString(), TextConcat.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                }
                reply.send(result);
                return;
            }
            case 2: {
                Object first = ((List) message).get(0);
                first.getClass();
                CreateRequest request = (CreateRequest) first;
                try {
                    result = SingletonLists.of(((NativeHost) this.host).createSecondaryInstance(request));
                } catch (Throwable error) {
                    result = ListFactory.of(new String[]{error.getClass().getSimpleName(), error.toString(), TextConcat.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                }
                reply.send(result);
                return;
            }
            case 3: {
                Object first = ((List) message).get(0);
                first.getClass();
                // The id is unboxed outside the try, so a null or non-Long first element throws
                // instead of producing an error reply.
                long id = ((Long) first).longValue();
                try {
                    ((NativeHost) this.host).releaseInstance(id);
                    result = SingletonLists.of(null);
                } catch (Throwable error) {
                    result = ListFactory.of(new String[]{error.getClass().getSimpleName(), error.toString(), TextConcat.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                }
                reply.send(result);
                return;
            }
            case 4: {
                Object first = ((List) message).get(0);
                first.getClass();
                boolean value = ((Boolean) first).booleanValue();
                try {
                    ((NativeHost) this.host).settings.enabled = value;
                    result = SingletonLists.of(null);
                } catch (Throwable error) {
                    result = ListFactory.of(new String[]{error.getClass().getSimpleName(), error.toString(), TextConcat.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                }
                reply.send(result);
                return;
            }
            default: {
                // Expects at least two strings; only the first is null-checked, and the second may
                // be null and is passed as is to resolveKey.
                List list = (List) message;
                Object first = list.get(0);
                first.getClass();
                String key = (String) first;
                String second = (String) list.get(1);
                try {
                    result = SingletonLists.of(((NativeHost) this.host).resolveKey(key, second));
                } catch (Throwable error) {
                    result = ListFactory.of(new String[]{error.getClass().getSimpleName(), error.toString(), TextConcat.join("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                }
                reply.send(result);
                return;
            }
        }
    }
}
