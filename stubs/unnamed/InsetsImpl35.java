// Stand-in for androidx.core's API 35 insets builder.
package unnamed;

public class InsetsImpl35 extends InsetsImpl34 {
}
