// Stand-in for androidx.core's base insets builder (below API 29).
package unnamed;

public class InsetsImplBase extends InsetsImpl {
}
