// Stand-in for Gson's JsonDeserializer marker (a tree adapter reads through a parsed tree when one is set).
package unnamed;

public interface g41 {
}
