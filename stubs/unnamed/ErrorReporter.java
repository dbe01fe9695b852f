// Stand-in for a messaging library's SharedPreferences-backed string queue (ActionRunner kind 18 saves it).
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public class ErrorReporter {
    public final ArrayDeque<String> entries = new ArrayDeque<>();
    public final SharedPreferences prefs;
    public final String key;
    public final String separator;

    public ErrorReporter(SharedPreferences prefs, String key, String separator) {
        this.prefs = prefs;
        this.key = key;
        this.separator = separator;
    }
}
