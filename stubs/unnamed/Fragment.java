// Stand-in for androidx.fragment's Fragment; no member is used beyond toString.
package unnamed;

public class Fragment {
}
