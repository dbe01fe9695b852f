// Stand-in for the web-view plugin's pigeon instance manager: native instances by the identifier Dart chose.
package unnamed;

import java.util.HashMap;

public class WebStorageApi {
    public final HashMap<Long, Object> instances = new HashMap<>();

    /** Registers instance under id; an id already in use is refused. */
    public void applyTo(long id, Object instance) {
        if (instances.containsKey(id)) {
            throw new IllegalArgumentException("Identifier has already been added: " + id);
        }
        instances.put(id, instance);
    }
}
