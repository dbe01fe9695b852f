// Stand-in for androidx.core's API 36 insets builder.
package unnamed;

public class InsetsImpl36 extends InsetsImpl35 {
}
