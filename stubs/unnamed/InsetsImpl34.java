// Stand-in for androidx.core's API 34 insets builder.
package unnamed;

public class InsetsImpl34 extends InsetsImpl31 {
}
