/*
 * Base for a track that holds a fixed copy of a non-empty value list, together with group, tag and
 * label lists and metadata built from its timing.
 */
package unnamed;

import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

public abstract class TrackBase {
    public final Owner owner;
    public final FixedList values;
    public final Metadata metadata;
    public final long durationMicros;
    public final List groups;
    public final List tags;
    public final List labels;

    public TrackBase(Owner owner, List list, Timing timing, List groups, List tags, List labels) {
        // An empty list is rejected before any field is assigned.
        Ensure.check(!list.isEmpty());
        this.owner = owner;
        this.values = FixedList.copyOf(list);
        // A null groups list becomes the shared empty list, otherwise a read-only view; tags and
        // labels are stored exactly as passed, null included.
        this.groups = groups == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(groups);
        this.tags = tags;
        this.labels = labels;
        // Passes this before construction finishes, so createMetadata sees the fields assigned
        // above but durationMicros is still zero.
        this.metadata = timing.createMetadata(this);
        this.durationMicros = Opcode.divideNanos(timing.start, 1000000L, timing.end, RoundingMode.DOWN);
    }

    public abstract String getName();

    public abstract Source getSource();

    public abstract Metadata getDetails();
}
