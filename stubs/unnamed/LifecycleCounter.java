// Stand-in for androidx.lifecycle's ProcessLifecycleOwner: started/resumed activity counts and its registry.
package unnamed;

public class LifecycleCounter {
    public final LifecycleRegistry registry = new LifecycleRegistry();
    public int resumedCount;
    public int startedCount;
    public boolean paused = true;
    public boolean stopped = true;
}
