// Stand-in for the Kotlin runtime's NoWhenBranchMatchedException (an event of no known kind).
package unnamed;

public class UnexpectedEventException extends RuntimeException {
}
