// Stand-in for a media player's renderer that takes the final stream's end position.
package unnamed;

public abstract class EndPositionNode extends PipelineNode {
    public long streamEndPosition;
}
