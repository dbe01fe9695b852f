// Stand-in for a library's base error. It is a checked Exception.
package unnamed;

public class BaseError extends Exception {
}
