/*
 * Message type with a document string, an optional read-time Timestamp and a list of removed
 * target ids, under field numbers 1, 4 and 6. One default instance is built and registered when
 * the class loads, and dispatchMethod answers the message runtime's requests by case:
 * initialization status, message info, new instance, builder, default instance or a parser created
 * on first use.
 */
package unnamed;

public final class WatchTargetChange extends GeneratedMessage {
  private int bitField0_;
  private String document_;
  public static final int DOCUMENT_FIELD_NUMBER = 1;
  private Timestamp readTime_;
  public static final int READ_TIME_FIELD_NUMBER = 4;
  private IntList removedTargetIds_;
  public static final int REMOVED_TARGET_IDS_FIELD_NUMBER = 6;
  private int removedTargetIdsMemoizedSerializedSize;
  private static final WatchTargetChange DEFAULT_INSTANCE;
  private static volatile MessageParser PARSER;

  public WatchTargetChange() {
    this.removedTargetIdsMemoizedSerializedSize = -1;
    this.document_ = "";
    // Starts from the shared empty int list, so getRemovedTargetIdsList never returns null.
    this.removedTargetIds_ = IntArrayList.EMPTY_LIST;
  }

  /** @return The document. */
  public final String getDocument() {
    return this.document_;
  }

  /** @return The readTime, or the default instance when unset. */
  public final Timestamp getReadTime() {
    // Never returns null: an unset read time yields the Timestamp default instance.
    return (this.readTime_ == null)
            ? Timestamp.getDefaultInstance()
            : this.readTime_;
  }

  /**
   * @return A list containing the removedTargetIds.
   */
  public final IntList getRemovedTargetIdsList() {
    return this.removedTargetIds_;
  }

  static {
    // Must run before dispatchMethod, whose message-info, builder, default and parser cases all
    // rely on DEFAULT_INSTANCE.
    DEFAULT_INSTANCE = new WatchTargetChange();
    GeneratedMessage.registerDefaultInstance(
        WatchTargetChange.class, DEFAULT_INSTANCE);
  }

  public static WatchTargetChange getDefaultInstance() {
    return WatchTargetChange.DEFAULT_INSTANCE;
  }

  @Override
  public final Object dispatchMethod(final int methodToInvoke) {
    switch (ProtoSwitch.getSwitchCase(methodToInvoke)) {
      case 0:
        // Reports the message as initialized, returned as the byte 1.
        return (byte) 1;
      case 1:
        return null;
      case 2:
        {
          // Names the backing fields in declaration order for the message info built from the
          // default instance.
          final Object[] objects = {
              "bitField0_",
              "document_",
              "readTime_",
              "removedTargetIds_"
          };
          return new RawMessageInfo(
              WatchTargetChange.DEFAULT_INSTANCE,
              "",
              objects);
        }
      case 3:
        return new WatchTargetChange();
      case 4:
        return new MessageBuilder(WatchTargetChange.DEFAULT_INSTANCE);
      case 5:
        return WatchTargetChange.DEFAULT_INSTANCE;
      case 6:
        {
          MessageParser parser =
              WatchTargetChange.PARSER;
          // Double-checked locking on the volatile PARSER: the first read skips the lock once a
          // parser exists, and the read under the class lock ensures only one LazyParser is
          // created and published.
          if (parser == null) {
            synchronized (WatchTargetChange.class) {
              parser = WatchTargetChange.PARSER;
              if (parser == null) {
                parser =
                    new LazyParser(
                        WatchTargetChange.DEFAULT_INSTANCE);
                WatchTargetChange.PARSER = parser;
              }
            }
          }
          return parser;
        }
    }
    // Any case value not handled above ends here.
    Preconditions.throwUnreachable();
    return null;
  }
}
