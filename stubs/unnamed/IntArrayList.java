// Stand-in for protobuf's IntArrayList; EMPTY_LIST is the shared, immutable empty list.
package unnamed;

import java.util.AbstractList;

public final class IntArrayList extends AbstractList<Integer> implements IntList {
    public static final IntArrayList EMPTY_LIST = new IntArrayList(new int[0]);
    private final int[] values;

    public IntArrayList(int[] values) {
        this.values = values;
    }

    @Override
    public Integer get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
