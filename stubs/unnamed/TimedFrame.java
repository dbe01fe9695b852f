// Stand-in for a media library's CuesWithTiming: cues with their start time, duration and end position.
package unnamed;

import java.util.List;

public class TimedFrame {
    public final long timestamp;
    public final TimeBase base;
    public final List<?> payload;
    public final long position;

    public TimedFrame(List<?> payload, long timestamp, TimeBase base, long position) {
        this.payload = payload;
        this.timestamp = timestamp;
        this.base = base;
        this.position = position;
    }
}
