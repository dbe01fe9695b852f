// Stand-in for a library's registry of type names. It starts empty; its owner adds the names.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TypeRegistry {
    public static final TypeRegistry INSTANCE = new TypeRegistry();
    public final List<String> types = new CopyOnWriteArrayList<>();

    public String[] names() {
        return types.toArray(new String[0]);
    }
}
