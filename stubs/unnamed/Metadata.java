// Stand-in for a streaming manifest's index metadata (the initialization reference); no member is used.
package unnamed;

public class Metadata {
}
