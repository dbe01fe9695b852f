// Stand-in for Kotlin reflection's KCallable.
package unnamed;

public interface Declaration {
}
