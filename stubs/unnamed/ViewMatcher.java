// Stand-in for a view-type predicate interface of a UI library (a lambda target).
package unnamed;

import android.view.View;

public interface ViewMatcher {
    boolean isInstanceOfAny(View view);
}
