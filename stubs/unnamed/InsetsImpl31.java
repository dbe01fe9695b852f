// Stand-in for androidx.core's API 31 insets builder.
package unnamed;

public class InsetsImpl31 extends InsetsImpl30 {
}
