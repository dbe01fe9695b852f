// Stand-in for androidx.fragment's FragmentContainer: find a view by id, tell whether a view is there.
package unnamed;

import android.view.View;

public abstract class ViewContainer {
    public abstract View findView(int id);

    public abstract boolean isInLayout();
}
