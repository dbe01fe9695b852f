/*
 * Keeps up to five minutes of 16 kHz, 16-bit samples in a circular short array and tracks a
 * playable range of absolute frame numbers, from startFrame to endFrame with readFrame between
 * them, on top of a running count of frames written. start allocates and zeroes the array and
 * collapses the range to frame 0; read copies from readFrame forward, wrapping at the array end;
 * seekTo moves readFrame; flushIfActive and discardTo zero the range and close it. baseTime and
 * baseWritten tie frame counts to wall-clock milliseconds, which snapshot uses to report times and
 * padSilence uses to write silence over gaps. The other public methods take lock; padSilence,
 * snapshot, discardTo and reset do not, and are called here only while it is held.
 */
package unnamed;

import java.util.Arrays;

/**
 * Lock-protected 5-minute circular buffer of 16-bit PCM audio frames at 16 kHz.
 */
public final class AudioRingBuffer {

  public final Object lock = new Object();

  /**
   * Null until start and again after release; the methods that touch samples check it first.
   */
  public short[] buffer;
  public int writePos; // circular write position
  public long writtenFrames; // total frames ever written
  public long lastPlayed; // end frame of the last discarded range
  public long baseTime; // time matching baseWritten
  public long baseWritten; // writtenFrames at baseTime

  // All below synchronized on `lock`
  public boolean active;
  public boolean finished;
  public boolean hasAudio;
  public boolean seekPending;
  /**
   * startFrame and endFrame bound the active range in absolute frames; reset sets both, and
   * readFrame, to writtenFrames, leaving the range empty.
   */
  public long startFrame;
  public long endFrame;
  public long readFrame;
  public boolean paused;

  // set once a flush has discarded audio
  public boolean dirty;

  private static final int SAMPLE_RATE = 16_000;
  private static final int DEFAULT_BUFFER_SEC = 5 * 60;

  /**
   * 4,800,000 frames (300 s × 16,000); an absolute frame number maps to a slot by taking it modulo
   * this size.
   */
  private static final int BUFFER_FRAMES = DEFAULT_BUFFER_SEC * SAMPLE_RATE;

  public final void start(long now) {
    synchronized (lock) {
      if (buffer == null) {
        buffer = new short[BUFFER_FRAMES];
      }
      // Zeroes the array even when it is reused from an earlier start, so audio from a previous
      // session cannot be read.
      Arrays.fill(buffer, (short) 0);
      writePos = 0;
      writtenFrames = 0;
      lastPlayed = 0;
      baseTime = now;
      baseWritten = 0;
      paused = false;
      reset();
      dirty = false;
    }
  }

  public final void flushIfActive(long now) {
    synchronized (lock) {
      if (active) {
        discardTo(now);
        dirty = true;
      }
    }
  }

  public final AudioSnapshot seekTo(long ms, long nowMs) {
    AudioSnapshot snapshot;
    synchronized (lock) {
      if (active) {
        long min = startFrame;
        long max = Math.max(min, endFrame - 1);
        // A negative ms counts as 0; e.g. ms 2,500 gives 40,000 frames past startFrame, which is
        // then clamped to [startFrame, endFrame − 1], or to startFrame when the range is empty.
        long target = (ms < 0 ? 0 : ms) * SAMPLE_RATE / 1_000 + min;
        if (min > max) {
          throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
              + " is less than minimum " + min + ".");
        }
        long clamped = max;
        if (target < min) {
          clamped = min;
        } else if (target <= max) {
          clamped = target;
        }
        readFrame = clamped;
        // Within half a second (8,000 frames) of endFrame, hasAudio is cleared, so read stops
        // copying.
        if (endFrame - clamped <= SAMPLE_RATE / 2) {
          hasAudio = false;
        }
        seekPending = true;
      }
      // Taken inside the lock so the snapshot reflects the new readFrame.
      snapshot = snapshot(nowMs);
    }
    return snapshot;
  }

  public final boolean isActive() {
    synchronized (lock) {
      return active;
    }
  }

  /**
   * Snapshot with position extrapolated to current wall-clock time. Use this for display
   * refreshes where the snapshot will be rendered directly.
   */
  public final AudioSnapshot snapshotAt(long nowMs) {
    synchronized (lock) {
      // While inactive and unpaused, wall-clock gaps are filled with silence before reporting, so
      // the buffered duration keeps pace with time.
      if (buffer != null && !active && !paused) padSilence(nowMs);
      return snapshot(nowMs);
    }
  }

  /** Copies pending frames into {@code out} and returns how many were copied. */
  public final int read(short[] out) {
    synchronized (lock) {
      short[] buffer = this.buffer;
      int count = 0;
      if (buffer != null && active && hasAudio) {
        // Never more than out holds or than remains before endFrame; if readFrame is at or past
        // endFrame, count is not positive and nothing is copied.
        count = (int) Math.min(out.length, endFrame - readFrame);
        if (count > 0) {
          int copied = 0;
          while (copied < count) {
            int pos = (int) ((readFrame + copied) % BUFFER_FRAMES);
            // Splits the copy at the array end: from slot 4,799,000, a 2,000-frame read takes
            // 1,000 frames there and 1,000 from slot 0.
            int chunk = Math.min(count - copied, BUFFER_FRAMES - pos);
            System.arraycopy(buffer, pos, out, copied, chunk);
            copied += chunk;
          }
          readFrame += count;
        }
        // If we've reached the end of written data or end was never set, hold at end.
        if ((readFrame >= endFrame) && (endFrame > startFrame)) {
          hasAudio = false;
          finished = true;
        }
      }
      return count;
    }
  }

  /** Pad buffer with silence based on wall-clock elapsed time. */
  public final void padSilence(long nowMs) {
    if (buffer == null) return;
    // Wall-clock time the written frames should have reached, e.g. 16,000 frames past baseWritten
    // with baseTime 10,000 gives 11,000.
    long expectedMs = baseTime + (writtenFrames - baseWritten) * 1000L / SAMPLE_RATE;
    long paused = nowMs - expectedMs;
    // Gaps of 500 ms or less are ignored; at now 12,000 in that example, the 1,000 ms gap becomes
    // 16,000 silent frames, capped at one buffer.
    if (paused <= 500) return;
    int total = (int) Math.min(BUFFER_FRAMES, paused * SAMPLE_RATE / 1000);
    int remaining = total;
    while (remaining > 0) {
      int chunk = Math.min(remaining, BUFFER_FRAMES - writePos);
      Arrays.fill(buffer, writePos, writePos + chunk, (short) 0);
      writePos = (writePos + chunk) % BUFFER_FRAMES;
      remaining -= chunk;
    }
    writtenFrames += total;
    // Moving the anchor to now keeps the same gap from being padded twice.
    baseTime = nowMs;
    baseWritten = writtenFrames;
  }

  public final AudioSnapshot snapshot(long nowMs) {
    if (buffer == null) {
      return new AudioSnapshot(0, 0, false, dirty, false, nowMs);
    }
    if (active) {
      long bufferedMs = (endFrame - startFrame) * 1000 / SAMPLE_RATE;
      long positionMs = (readFrame - startFrame) * 1000 / SAMPLE_RATE;
      // Wall-clock time of startFrame, derived from the baseTime/baseWritten pair.
      long audioTimeMs = baseTime + (startFrame - baseWritten) * 1000 / SAMPLE_RATE;
      return new AudioSnapshot(
          bufferedMs, positionMs, hasAudio, dirty, true, audioTimeMs);
    }
    // Frames written since the last discarded range, at most one buffer and never negative;
    // audioTimeMs is the time of the oldest of them.
    long unplayed = Math.min(BUFFER_FRAMES, writtenFrames - lastPlayed);
    if (unplayed < 0) unplayed = 0;
    long bufferedMs = unplayed * 1000 / SAMPLE_RATE;
    long audioTimeMs =
        baseTime + (writtenFrames - unplayed - baseWritten) * 1000 / SAMPLE_RATE;
    return new AudioSnapshot(bufferedMs, 0, false, dirty, false, audioTimeMs);
  }

  /**
   * Zeroes the frames of the active range, then ends the range at time {@code now}.
   */
  public final void discardTo(long now) {
    if (buffer != null) {
      if (endFrame > startFrame) {
        // Only the last BUFFER_FRAMES frames of the range are still in the array, so at most that
        // many are zeroed, counting back from endFrame's slot.
        int playLen = (int) Math.min(endFrame - startFrame, BUFFER_FRAMES);
        int pos = (int) ((endFrame - playLen) % BUFFER_FRAMES);
        while (playLen > 0) {
          int chunk = Math.min(playLen, BUFFER_FRAMES - pos);
          Arrays.fill(buffer, pos, pos + chunk, (short) 0);
          pos = (pos + chunk) % BUFFER_FRAMES;
          playLen -= chunk;
        }
      }
    }
    // Records the range as consumed for snapshot and moves the time anchor before reset collapses
    // the range.
    lastPlayed = endFrame;
    baseTime = now;
    baseWritten = writtenFrames;
    reset();
  }

  public final void release() {
    synchronized (lock) {
      if (buffer != null) Arrays.fill(buffer, (short) 0);
      // After release, the next start allocates a fresh array.
      buffer = null;
      writePos = 0;
      writtenFrames = 0;
      lastPlayed = 0;
      baseWritten = 0;
      paused = false;
      reset();
      dirty = false;
    }
  }

  public final void reset() {
    active = false;
    finished = false;
    hasAudio = false;
    seekPending = false;
    startFrame = endFrame = readFrame = writtenFrames;
  }
}
