// Stand-in for a media player's clock holder: the renderer clock source, or the standalone clock.
package unnamed;

public final class ClockTracker {
    public PipelineNode sourceNode;
    public Object sourceClock;
    public boolean usingStandalone = true;
}
