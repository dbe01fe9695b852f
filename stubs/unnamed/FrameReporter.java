// Stand-in for a media library's progress-callback interface (a lambda target).
package unnamed;

public interface FrameReporter {
    void reportProgress(long value, ProgressSink sink);
}
