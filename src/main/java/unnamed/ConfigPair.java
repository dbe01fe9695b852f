/*
 * Immutable pair holding one ConfigNode and one SourceInfo, both set only in the constructor.
 */
package unnamed;

public final class ConfigPair {
    public final ConfigNode config;
    public final SourceInfo source;

    public ConfigPair(ConfigNode configNode, SourceInfo sourceInfo) {
        this.config = configNode;
        this.source = sourceInfo;
    }
}
