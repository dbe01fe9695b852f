// Stand-in for a media library's muxer interface.
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface Muxer {
    void start();

    void release();

    boolean isReady();

    byte[] addAdtsHeader(ByteBuffer sample, MediaCodec.BufferInfo info);

    int addTrack(MediaFormat format);

    void writeSample(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info);
}
