// Stand-in for androidx.fragment's DialogFragment: the dialog it shows and its in-layout flag.
package unnamed;

import android.app.Dialog;

public class DialogFragment extends Fragment {
    public Dialog dialog;
    public boolean inLayout;
}
