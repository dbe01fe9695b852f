// Stand-in for kotlinx.coroutines' CancelHandler.
package unnamed;

public interface CancelCallback {
}
