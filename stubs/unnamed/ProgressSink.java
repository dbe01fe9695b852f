// Stand-in for a media library's progress listener: receives one progress value.
package unnamed;

public interface ProgressSink {
    void onProgress(long value);
}
