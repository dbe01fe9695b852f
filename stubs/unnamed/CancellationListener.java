// Stand-in for kotlinx.coroutines' onCancellation function type.
package unnamed;

public interface CancellationListener {
}
