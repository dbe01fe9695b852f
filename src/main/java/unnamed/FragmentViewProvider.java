package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Looks up views for a fragment. For a {@link DialogFragment} the hosted dialog is searched; a
 * plain {@link Fragment} has no view to search.
 */
public final class FragmentViewProvider extends ViewContainer {
  public final int mode;
  public final Fragment fragment;

  public FragmentViewProvider(DialogFragment fragment, FragmentViewProvider parent) {
    mode = 0;
    this.fragment = fragment;
  }

  /**
   * Returns the view with id {@code id}, or {@code null} if the dialog is absent.
   *
   * @param id the resource id passed to {@code findViewById}
   */
  @Override
  public final View findView(int id) {
    switch (mode) {
      case 0:
        {
          Dialog dialog = ((DialogFragment) fragment).dialog;
          return (dialog != null) ? dialog.findViewById(id) : null;
        }
      default:
        throw new IllegalStateException("Fragment " + fragment + " does not have a view");
    }
  }

  @Override
  public final boolean isInLayout() {
    switch (mode) {
      case 0:
        return ((DialogFragment) fragment).inLayout;
      default:
        return false;
    }
  }

  public FragmentViewProvider(Fragment fragment) {
    mode = 1;
    this.fragment = fragment;
  }
}
