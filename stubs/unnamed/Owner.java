// Stand-in for a streaming manifest's owner of a track (its format); no member is used.
package unnamed;

public class Owner {
}
