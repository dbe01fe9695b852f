// Stand-in for a configuration library's source description.
package unnamed;

public interface SourceInfo {
}
