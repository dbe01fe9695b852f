/*
 * Tracks one slot served by a primary node and an optional secondary node, which both read the
 * stream that each frame holds at the same index. Node state 0 means inactive. markReady turns
 * state 2 into 1, and activate turns 1 into 2. The slot's own state decides which node advance and
 * activate may touch. advance compares a node's stream with the new frame's stream and then either
 * hands it the new stream, waits, or releases it. releaseSide or updateSides resets a released
 * node once its side flag is set.
 */
package unnamed;

public final class DualSlotState {
  public final PipelineNode primary;
  public final int index;
  /**
   * May be null; countActive, findActive, advance-related helpers updateSides and activate check
   * for that before using it.
   */
  public final PipelineNode secondary;
  /**
   * advance leaves the primary alone in states 2 and 4 and the secondary in state 3; activate
   * skips the primary only in state 4 and the secondary only in state 3.
   */
  public int state;
  /**
   * When true, releaseSide(true) resets the primary once and clears this flag, so each set flag
   * yields at most one reset.
   */
  public boolean primaryFlag;
  public boolean secondaryFlag;

  public DualSlotState(PipelineNode primary, PipelineNode secondary, int index) {
    this.primary = primary;
    this.index = index;
    this.secondary = secondary;
    state = 0;
    primaryFlag = false;
    secondaryFlag = false;
  }

  public static void markReady(PipelineNode node) {
    int prevState = node.state;
    if (prevState == 2) {
      Ensure.check(prevState == 2);
      node.state = 1;
      node.onStop();
    }
  }

  public static boolean isActive(PipelineNode node) {
    return node.state != 0;
  }

  /**
   * Marks the node's stream final; an EndPositionNode also records startTime as the position where
   * its stream ends.
   */
  public static void markStarted(PipelineNode node, long startTime) {
    node.streamFinal = true;
    if (node instanceof EndPositionNode) {
      EndPositionNode caller = (EndPositionNode) node;
      Ensure.check(caller.streamFinal);
      caller.streamEndPosition = startTime;
    }
  }

  /**
   * Precondition: node is this slot's primary or secondary; an inactive node is left untouched.
   */
  public final void release(PipelineNode node, ClockTracker callback) {
    Ensure.check(primary == node || secondary == node);
    if (!isActive(node)) return;

    // If the tracker's clock came from this node, the clock and node are dropped and
    // usingStandalone is set.
    if (node == callback.sourceNode) {
      callback.sourceClock = null;
      callback.sourceNode = null;
      callback.usingStandalone = true;
    }

    // A node in state 2 is stopped first, so onStop precedes onDisabled; the check then requires
    // state 1.
    markReady(node);
    Ensure.check(node.state == 1);

    node.holder.clear();

    node.state = 0;
    node.stream = null;
    node.streamFormats = null;
    node.streamFinal = false;
    // Runs after the stream fields are cleared but before the listener is, so the listener is
    // still set during this call.
    node.onDisabled();
    node.listener = null;
  }

  public final int countActive() {
    int count = 0;
    if (isActive(primary)) count++;
    if (secondary != null && isActive(secondary)) count++;
    return count;
  }

  /**
   * Matches by reference: returns whichever node reads the exact stream the frame holds at index,
   * primary first, or null when none does.
   */
  public final PipelineNode findActive(Frame frame) {
    if (frame == null) return null;
    DataStream activeData = frame.streams[index];
    if (activeData == null) return null;
    if (primary.stream == activeData) return primary;
    if (secondary != null && secondary.stream == activeData) return secondary;
    return null;
  }

  /**
   * Decides whether node may keep its current stream when leaving oldFrame; a null node or a node
   * without a stream always passes.
   */
  public final boolean canReuse(Frame oldFrame, PipelineNode node) {
    if (node == null) return true;
    DataStream[] oldCaches = oldFrame.streams;
    DataStream stillTheCache = oldCaches[index];
    DataStream nodeCache = node.stream;

    if (nodeCache != null) {
      if (nodeCache == stillTheCache) {
        if (stillTheCache == null) return true;
        if (node.hasReadToEnd()) return true;
        Frame placeholderFrame = oldFrame.next;
        // In a seamless move to a prepared next frame, reuse is allowed for an EndPositionNode or
        // ReusableNode, or when the node has read up to the next frame's start.
        if (oldFrame.info.seamless
            && placeholderFrame != null
            && placeholderFrame.prepared
            && (node instanceof EndPositionNode
            || node instanceof ReusableNode
            || node.readPosition >= placeholderFrame.startPosition())) {
          return true;
        }
      }
      // Otherwise reuse only if the next frame hands the node this same stream. Example: a node
      // reading S, not read to end, gives false when oldFrame.next is null and true when
      // next.streams[index] is S.
      Frame placeholderFrame = oldFrame.next;
      if (placeholderFrame == null || placeholderFrame.streams[index] != node.stream) {
        return false;
      }
    }
    return true;
  }

  public final boolean isInTransition() {
    return state == 2 || state == 4 || state == 3;
  }

  public final boolean isSideActive() {
    // In slot states 0, 2 and 4 the primary decides; in any other state the secondary's state
    // does.
    if (state == 0 || state == 2 || state == 4) {
      return isActive(primary);
    }
    return secondary.state != 0;
  }

  public final void releaseSide(boolean isPrimary) {
    if (isPrimary) {
      if (primaryFlag) {
        // The node must already be inactive before its holder is cleared and it is reset.
        Ensure.check(primary.state == 0);
        primary.holder.clear();
        primary.onReset();
        primaryFlag = false;
      }
    } else {
      if (secondaryFlag) {
        PipelineNode sec = secondary;
        Ensure.check(sec.state == 0);
        sec.holder.clear();
        sec.onReset();
        secondaryFlag = false;
      }
    }
  }

  public final int advance(PipelineNode node, Frame frame, TrackSelection stats, ClockTracker callback) {
    // A null or inactive node needs no work and gets result 1.
    if (node != null && node.state != 0) {
      if (node == primary && (state == 2 || state == 4)) {
        return 1;
      }
      if (node == secondary && state == 3) {
        return 1;
      }

      DataStream currentCache = node.stream;
      DataStream newCache = frame.streams[index];

      boolean newCacheDifferent = (currentCache != newCache);

      boolean slotEnabled = stats.isSlotEnabled(index);

      if (!slotEnabled || newCacheDifferent) {
        // Hand the new stream to the node while its current stream is not final
        if (!node.streamFinal) {
          FormatGroup group = stats.selections[index];
          // A null selection gives an empty format array.
          int length = group != null ? group.length() : 0;
          TrackFormat[] zArr = new TrackFormat[length];
          for (int i = 0; i < length; i++) {
            zArr[i] = group.formatAt(i);
          }
          DataStream newCache2 = frame.streams[index];
          // Throws NullPointerException if the frame has no stream at index.
          newCache2.getClass();
          node.replaceStream(zArr, newCache2, frame.startPosition(), frame.offset, frame.info.mediaId);
          return 3;
        }

        // A final stream the node has not finished yields 0 and leaves the node as it is.
        if (!node.isEnded()) {
          return 0;
        }

        // Every release ends with result 1; the node's side is also reset when the slot is
        // disabled or in state 2, 3 or 4.
        release(node, callback);

        if (!slotEnabled || isInTransition()) {
          releaseSide(node == primary);
          return 1;
        }
      }
    }
    return 1;
  }

  /**
   * Releases each side whose node is no longer active.
   */
  public final void updateSides() {
    if (!isActive(primary)) {
      releaseSide(true);
    }
    if (secondary != null) {
      if (secondary.state != 0) {
        return;
      }
      releaseSide(false);
    }
  }

  public final void activate() {
    // At most one node is started per call; the secondary is tried only when the primary cannot be
    // started.
    if (primary.state == 1 && state != 4) {
      Ensure.check(primary.state == 1);
      primary.state = 2;
      primary.onStart();
    } else if (secondary != null
        && secondary.state == 1
        && state != 3) {
      Ensure.check(secondary.state == 1);
      secondary.state = 2;
      secondary.onStart();
    }
  }
}
