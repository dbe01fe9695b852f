// Stand-in for androidx.core's API 30 insets builder.
package unnamed;

public class InsetsImpl30 extends InsetsImpl29 {
}
