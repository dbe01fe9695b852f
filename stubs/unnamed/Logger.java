// Stand-in for a document-database client's logger: level 1 debug, higher levels warn.
package unnamed;

import android.util.Log;

public final class Logger {
    public static void log(int level, String tag, String format, Object... args) {
        Log.println(level <= 1 ? Log.DEBUG : Log.WARN, tag, String.format(format, args));
    }
}
