// Stand-in for protobuf's Internal.IntList: a list of ints.
package unnamed;

import java.util.List;

public interface IntList extends List<Integer> {
}
