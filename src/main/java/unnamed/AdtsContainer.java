/*
 * AdtsContainer builds 7-byte ADTS headers for raw AAC frames and also serves as a pool of
 * fixed-size Sample buffers, and each constructor gives the same fields a different role. In
 * header mode, bufferSize holds the sample rate, limit the channel count, outstanding the profile,
 * pool the frequency table and pooled the track index, with -1 meaning no track yet. In pool mode,
 * pool is a Sample[] stack with pooled entries on top and outstanding counting buffers handed out.
 * The synchronized obtain, recycle, setLimit and trimPool share that state, and recycle wakes any
 * thread waiting on the monitor.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class AdtsContainer implements Muxer {
    public boolean started;
    public final int bufferSize;
    public int pooled;
    public Object pool;
    public int limit;
    public int outstanding;

    // ADTS writer: sample rate, channel count and AAC profile.
    public AdtsContainer(int sampleRate, int channelCount, int profile) {
        // The header fields are stored in the general-purpose fields; addAdtsHeader reads them
        // back under these names.
        this.bufferSize = sampleRate;
        this.limit = channelCount;
        this.outstanding = profile;
        // ADTS sampling frequency table
        pool = new int[] {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000};
        // -1 means no track added; addTrack moves it to 0 and writeSample checks it.
        pooled = -1;
    }

    // Sample pool: fixed-size buffers kept in a growing array.
    public AdtsContainer() {
        // A pool starts out started, so start() on it reports an illegal state.
        started = true;
        bufferSize = 65536;
        pooled = 0;
        // Initial stack capacity; obtain doubles it when outstanding buffers outgrow it.
        pool = new Sample[100];
    }

    @Override
    public void start() {
        if (started) {
            Exceptions.illegalState("Container already started");
        } else {
            started = true;
        }
    }

    @Override
    public void release() {
        // Only a started container is stopped; a second call finds started false and does nothing.
        if (started) {
            if (started) {
                started = false;
                return;
            }
            Exceptions.illegalState("Container not started");
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public byte[] addAdtsHeader(
        ByteBuffer sample,
        MediaCodec.BufferInfo info) {
        // Reading the payload below advances the buffer's position, so the caller's buffer is
        // fully consumed.
        int sampleSize = sample.remaining();
        // The ADTS frame length counts the 7 header bytes, e.g. a 100-byte payload gives 107.
        int frameSize = sampleSize + 7;
        int[] sampleRates = (int[]) pool;
        int sampleRateIndex = -1;
        // The index is the position of the configured rate in the table, e.g. 44100 gives 4; an
        // unmatched rate leaves -1.
        for (int index = 0; index < sampleRates.length; index++) {
            if (bufferSize == sampleRates[index]) {
                sampleRateIndex = index;
                break;
            }
        }
        byte[] header = new byte[] {
            (byte) 0xFF,
            (byte) 0xF9,
            (byte) (((outstanding - 1) << 6) + (sampleRateIndex << 2) + (limit >> 2)),
            (byte) (((limit & 3) << 6) + (frameSize >> 11)),
            (byte) ((frameSize & 2047) >> 3),
            (byte) (31 + ((frameSize & 7) << 5)),
            (byte) 0xFC
        };
        byte[] sampleBytes = new byte[sampleSize];
        sample.get(sampleBytes, 0, sampleBytes.length);
        // copyOf pads the header with zeros up to frameSize, leaving room for the payload copied
        // at offset 7.
        byte[] combined = Arrays.copyOf(header, frameSize);
        System.arraycopy(sampleBytes, 0, combined, 7, sampleSize);
        return combined;
    }

    @Override
    public int addTrack(MediaFormat format) {
        // Exactly one track may be added, and only before start; its index is always 0.
        if (started) {
            Exceptions.illegalState("Container already started");
        } else if (pooled >= 0) {
            Exceptions.illegalState("Track already added");
        } else {
            pooled = 0;
        }
        return 0;
    }

    @Override
    public void writeSample(
        int trackIndex,
        ByteBuffer buffer,
        MediaCodec.BufferInfo bufInfo) {
        // Only the container state and the track index are checked here; the buffer is not read.
        if (started) {
            if (pooled < 0) {
                Exceptions.illegalState("No track has been added");
            } else if (pooled != trackIndex) {
                Exceptions.illegalState(StringConcat.of(trackIndex, "Invalid track: "));
            }
        } else {
            Exceptions.illegalState("Container not started");
        }
    }

    public synchronized Sample obtain() {
        // Counted before the branch, so the growth check below includes the buffer being handed
        // out.
        outstanding += 1;
        Sample sample;
        if (pooled > 0) {
            Sample[] available = (Sample[]) pool;
            // Takes the top of the stack and clears the slot so the array holds no extra
            // reference.
            sample = available[--pooled];
            available[pooled] = null;
        } else {
            sample = new Sample(new byte[bufferSize], 0);
            Sample[] available = (Sample[]) pool;
            // Keeps the array at least as long as the outstanding count so recycle can push every
            // buffer back, e.g. the 101st outstanding buffer grows 100 slots to 200.
            if (outstanding > available.length) {
                pool = Arrays.copyOf(available, available.length * 2);
            }
        }
        return sample;
    }

    public synchronized void recycle(SampleNode chain) {
        // Each node's sample is pushed and the outstanding count drops by one; the walk ends at
        // the chain's end or the first node without a sample.
        while (chain != null) {
            ((Sample[]) pool)[pooled++] = chain.sample;
            --outstanding;
            chain = chain.next;
            // stop at the end of the chain or at a node without a sample
            if (chain != null && chain.sample != null) {
                continue;
            }
            chain = null;
        }
        // Wakes threads blocked on this pool's monitor now that buffers have returned.
        notifyAll();
    }

    public synchronized void setLimit(int newLimit) {
        // Growing the limit never discards pooled buffers; only a smaller limit trims.
        boolean shrinking = newLimit < limit;
        limit = newLimit;
        if (shrinking) {
            trimPool();
        }
    }

    public synchronized void trimPool() {
        // The pooled count may not exceed capacity(limit, bufferSize) minus the buffers still
        // handed out, never below 0.
        int maxPooled = Math.max(0, ConstantsRegistry.capacity(limit, bufferSize) - outstanding);
        if (maxPooled < pooled) {
            // Slots above the new top are nulled so dropped buffers can be collected.
            Arrays.fill((Sample[]) pool, maxPooled, pooled, (Sample) null);
            pooled = maxPooled;
        }
    }
}
