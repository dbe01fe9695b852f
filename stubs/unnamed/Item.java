// Stand-in for the document a query filter is matched against; no member is used.
package unnamed;

public interface Item {
}
