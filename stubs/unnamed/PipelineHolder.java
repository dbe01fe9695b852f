// Stand-in for a library object holding a work pipeline (ActionRunner kind 14).
package unnamed;

public class PipelineHolder {
    public final Pipeline pipeline;

    public PipelineHolder(Pipeline pipeline) {
        this.pipeline = pipeline;
    }
}
