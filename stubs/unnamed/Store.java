// Stand-in for a library's process-wide storage object; it keeps the (application) context it was made with.
package unnamed;

import android.content.Context;

public final class Store {
    public final Context context;

    public Store(Context context) {
        this.context = context;
    }
}
