// Stand-in for protobuf's Parser interface; no member is used.
package unnamed;

public interface MessageParser {
}
