// Stand-in for a protobuf-lite runtime's switch helpers. The method codes are GeneratedMessage's
// constants 0..6 in the runtime's order, so a known code is its own case; any other code
// gives -1, which no case matches.
package unnamed;

public final class ProtoSwitch {
    public static int hashOf(int value) {
        return Integer.hashCode(value);
    }

    public static int getSwitchCase(int methodToInvoke) {
        return methodToInvoke >= GeneratedMessage.GET_MEMOIZED_IS_INITIALIZED
                && methodToInvoke <= GeneratedMessage.GET_PARSER ? methodToInvoke : -1;
    }
}
