/*
 * Exercises a set of media-pipeline helpers under Robolectric, each test building objects directly
 * and driving them through a short fixed sequence of calls. The ADTS container is checked for
 * header framing and for its not-started, bad-track and double-start errors. A second instance
 * serves as a sample pool that grows, recycles and trims to a byte limit. A dual-slot state is
 * walked through release, reset, advance and activate on a recording node. The remaining tests
 * cover duration scaling, an input stream that opens its source once, value equality and a cached
 * texture surface.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.SurfaceTexture;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibMediaTest {
    @Test
    public void adtsHeaderAndStateChecks() {
        AdtsContainer muxer = new AdtsContainer(44100, 2, 2);
        byte[] frame = muxer.addAdtsHeader(ByteBuffer.allocate(100), null);
        // The returned frame is the 100-byte payload plus a 7-byte header, and only those first
        // seven bytes are compared against the fixed hex string.
        assertEquals(107, frame.length);
        assertEquals("fff950800d7ffc", new java.math.BigInteger(1, Arrays.copyOf(frame, 7)).toString(16));
        // Writes are refused before start, and the exact message is checked.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> muxer.writeSample(0, null, null));
        assertEquals("Container not started", e.getMessage());
        muxer.addTrack(null);
        muxer.start();
        // Once started, track index 3 is rejected while index 0, the one track added, accepts a
        // write even with null arguments; a second start then throws.
        e = assertThrows(IllegalStateException.class, () -> muxer.writeSample(3, null, null));
        assertEquals("Invalid track: 3", e.getMessage());
        muxer.writeSample(0, null, null);
        assertThrows(IllegalStateException.class, muxer::start);
    }

    @Test
    public void poolGrowsAndTrimsToCapacity() {
        AdtsContainer pool = new AdtsContainer();
        SampleNode chain = null;
        for (int i = 0; i < 101; i++) {
            SampleNode node = new SampleNode();
            node.sample = pool.obtain();
            node.next = chain;
            chain = node;
        }
        // After 101 obtains with nothing recycled, the backing array is expected to hold 200
        // slots.
        assertEquals(200, ((Sample[]) pool.pool).length);
        pool.recycle(chain);
        // A limit of ten times 65536 keeps all 101 recycled samples pooled. One obtain then leaves
        // 100, and a limit just over three times 65536 trims the pool to exactly 3, not 4.
        pool.setLimit(10 * 65536);
        assertEquals(101, pool.pooled);
        pool.obtain();
        pool.setLimit(3 * 65536 + 1);
        assertEquals(3, pool.pooled);
    }

    /**
     * Test node that reports itself ended and records each lifecycle callback in order, so the
     * tests can check which callbacks the slot state invokes and in what sequence.
     */
    static class Node extends PipelineNode {
        final List<String> calls = new ArrayList<>();
        @Override public boolean isEnded() { return true; }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onDisabled() { calls.add("disabled"); }
        @Override public void onReset() { calls.add("reset"); }
    }

    @Test
    public void dualSlotReleasesAndHandsOverStreams() {
        Node primary = new Node();
        DualSlotState slot = new DualSlotState(primary, null, 0);
        DataStream stream = new DataStream();
        primary.state = 2;
        primary.stream = stream;
        ClockTracker clock = new ClockTracker();
        clock.sourceNode = primary;
        clock.usingStandalone = false;
        // Releasing a node in state 2 that is also the clock's source brings it to state 0 and
        // drops its stream. It also switches the clock to standalone with no source, and calls
        // stop before disabled.
        slot.release(primary, clock);
        assertEquals(0, primary.state);
        assertNull(primary.stream);
        assertTrue(clock.usingStandalone && clock.sourceNode == null);
        assertEquals(Arrays.asList("stop", "disabled"), primary.calls);
        slot.primaryFlag = true;
        // With primaryFlag set, updateSides resets the primary; the reset is recorded after the
        // two release calls.
        slot.updateSides();
        assertEquals("reset", primary.calls.get(2));
        primary.state = 1;
        primary.stream = stream;
        Frame frame = new Frame(new DataStream[] {new DataStream()}, new FrameInfo("id", 1000, false), 500);
        TrackFormat format = new TrackFormat();
        // Advancing with an enabled selection returns 3 and gives the node the frame's first
        // stream and the group's format. It sets the read position to 1000 from the frame info
        // plus the frame's 500, giving 1500.
        assertEquals(3, slot.advance(primary, frame,
                new TrackSelection(new boolean[] {true}, new FormatGroup[] {new FormatGroup(format)}), clock));
        assertSame(frame.streams[0], primary.stream);
        assertSame(format, primary.streamFormats[0]);
        assertEquals(1500, primary.readPosition);
        assertSame(primary, slot.findActive(frame));
        // Activation moves the node back to state 2.
        slot.activate();
        assertEquals(2, primary.state);
    }

    /**
     * Builds a TrackBase with a fixed name, a null source and its own metadata as details, so only
     * the constructor logic is under test.
     */
    private static TrackBase track(List list, Timing timing) {
        return new TrackBase(new Owner(), list, timing, null, null, null) {
            @Override public String getName() { return "t"; }
            @Override public Source getSource() { return null; }
            @Override public Metadata getDetails() { return metadata; }
        };
    }

    @Test
    public void trackBaseCopiesListAndScalesTime() {
        Metadata metadata = new Metadata();
        List<String> urls = new ArrayList<>(Collections.singletonList("u"));
        TrackBase track = track(urls, new Timing(metadata, 90000, 48000));
        // Adding to the caller's list after construction does not change track.values, so the
        // constructor keeps its own copy.
        urls.add("v");
        assertEquals(Collections.singletonList("u"), track.values);
        assertSame(metadata, track.metadata);
        // 90000 ticks at 48000 per second is 1.875 s; 90000 × 1,000,000 / 48000 gives 1,875,000
        // microseconds.
        assertEquals(1875000, track.durationMicros);
        assertTrue(track.groups.isEmpty());
        // A null Timing makes construction fail with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> track(new ArrayList(), null));
    }

    @Test
    public void inputStreamOpensOnceAndRejectsReadsAfterClose() throws IOException {
        int[] counts = new int[2];
        DataSource source = new DataSource() {
            // counts[0] tallies opens and counts[1] tallies closes; every read yields one 0xFF
            // byte.
            @Override public long open(DataSpec spec) { counts[0]++; return -1; }
            @Override public int read(byte[] buffer, int offset, int length) { buffer[offset] = (byte) 0xFF; return 1; }
            @Override public void close() { counts[1]++; }
        };
        DataSourceInputStream stream = new DataSourceInputStream(source, new DataSpec());
        // The single-byte read returns the byte as unsigned, 255. The later array read returns 1
        // without opening the source again.
        assertEquals(255, stream.read());
        assertEquals(1, stream.read(new byte[4]));
        assertEquals(1, counts[0]);
        stream.close();
        // Closing twice closes the source only once, and reading after close throws.
        stream.close();
        assertEquals(1, counts[1]);
        assertThrows(IllegalStateException.class, stream::read);
    }

    @Test
    public void valueTypesCompareByValue() {
        for (Object[] v : new Object[][] {{new ThumbnailMetadata(5), new ThumbnailMetadata(5), new ThumbnailMetadata(6)},
                {new PlatformVideoViewCreationParams(7), new PlatformVideoViewCreationParams(7), new PlatformVideoViewCreationParams(8)}}) {
            // Two instances built from the same number are equal with equal hashes; a different
            // number makes them unequal.
            assertEquals(v[0], v[1]);
            assertEquals(v[0].hashCode(), v[1].hashCode());
            assertNotEquals(v[0], v[2]);
        }
    }

    @Test
    public void textureSurfaceIsMadeOnceAndRebuiltWhenDirty() {
        TextureRegistration entry = new TextureRegistration(9, new SurfaceTextureWrapper(new SurfaceTexture(1)));
        TextureSurfaceHolder holder = new TextureSurfaceHolder(entry);
        Object first = holder.getSurface();
        // The surface is built once and reused until the frame listener runs. After that a new one
        // is made, and release leaves none.
        assertSame(first, holder.getSurface());
        entry.frameListener.run();
        assertNotSame(first, holder.getSurface());
        holder.release();
        assertNull(holder.getSurface());
    }
}
