// Stand-in for a media allocator's allocation node: one sample and the next node (null ends the chain).
package unnamed;

public final class SampleNode {
    public Sample sample;
    public SampleNode next;
}
