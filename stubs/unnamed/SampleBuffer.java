// Stand-in for a media library's subtitle extractor: keeps every encoded sample and writes due ones to its output.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SampleBuffer {
    public final List<Sample> samples = new ArrayList<>();
    /** The seek position; -9223372036854775807 (time unset) delivers every sample. */
    public long deadline = -9223372036854775807L;
    public final ByteArrayOutputStream output = new ByteArrayOutputStream();

    public void deliver(Sample sample) {
        output.write(sample.data, 0, sample.data.length);
    }
}
