/*
 * Lazily creates one process-wide Store and returns that same instance on every later call.
 */
package unnamed;

import android.content.Context;

public final class StoreProvider {
    public static final StoreProvider INSTANCE;
    public Store store;

    static {
        StoreProvider storeProvider = new StoreProvider();
        storeProvider.store = null;
        INSTANCE = storeProvider;
    }

    public static Store getInstance(Context context) {
        StoreProvider provider = INSTANCE;
        Store store;
        // Locking the singleton means concurrent first calls create only one Store.
        synchronized (provider) {
            if (provider.store == null) {
                // The application context is preferred so the Store does not keep an Activity
                // alive; the given context is used only when none is returned.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                provider.store = new Store(context);
            }
            store = provider.store;
        }
        return store;
    }
}
