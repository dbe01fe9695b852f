// Stand-in for a streaming manifest's segment source of a track; no member is used.
package unnamed;

public class Source {
}
