// Stand-in for protobuf-lite's DefaultInstanceBasedParser: a parser over a message's default instance.
package unnamed;

public final class LazyParser implements MessageParser {
    public final GeneratedMessage defaultInstance;

    public LazyParser(GeneratedMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
