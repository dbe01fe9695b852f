// Stand-in for Gson's adapter lookup (getDelegateAdapter): the first adapter that a factory after skipPast makes.
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class AdapterFactory {
    private final List<zu2> factories;

    public AdapterFactory(zu2... factories) {
        this.factories = Arrays.asList(factories);
    }

    public JsonAdapter create(zu2 skipPast, fw2 type) {
        for (int i = factories.indexOf(skipPast) + 1; i < factories.size(); i++) {
            JsonAdapter adapter = factories.get(i).create(this, type);
            if (adapter != null) return adapter;
        }
        throw new IllegalArgumentException("No JSON adapter for " + type.b);
    }
}
