// Stand-in for a library's deferred job that TaskDispatcher kind 6 performs.
package unnamed;

public interface DeferredWork {
    void perform();
}
