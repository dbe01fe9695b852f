// Stand-in for an array-backed set's storage: values in index order, removal shifts later values left.
package unnamed;

import java.util.Objects;

public class ArrayStorage {
    public Object[] values = new Object[0];
    public int size;

    /** The index of the value, or -1 when absent. */
    public int indexOf(Object value) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(values[i], value)) {
                return i;
            }
        }
        return -1;
    }

    public Object valueAt(int index) {
        return values[index];
    }

    public Object removeAt(int index) {
        Object old = values[index];
        System.arraycopy(values, index + 1, values, index, size - index - 1);
        values[--size] = null;
        return old;
    }

    public void clear() {
        values = new Object[0];
        size = 0;
    }

    public boolean isEmpty() {
        return size == 0;
    }
}
