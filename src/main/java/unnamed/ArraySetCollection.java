/*
 * Collection view over a SetStorage array set. Reads, removals and clear go straight to the
 * backing storage, while add and addAll always throw. Iteration uses ArraySetIterator in mode 1,
 * and the array conversions copy values by index, so callers see the storage's index order.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class ArraySetCollection implements Collection {
    public final SetStorage set;

    public ArraySetCollection(SetStorage set) {
        this.set = set;
    }

    @Override
    public final boolean add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.set.clear();
    }

    @Override
    public final boolean contains(Object o) {
        // indexOf gives a negative result when the element is absent.
        return this.set.indexOf(o) >= 0;
    }

    @Override
    public final boolean containsAll(Collection elements) {
        // Stops at the first element that is missing; an empty argument collection returns true.
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.set.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ArraySetIterator(this.set, 1);
    }

    @Override
    public final boolean remove(Object o) {
        ArrayStorage storage = this.set;
        int indexOf = storage.indexOf(o);
        boolean found = indexOf >= 0;
        if (found) {
            storage.removeAt(indexOf);
        }
        return found;
    }

    @Override
    public final boolean removeAll(Collection elements) {
        ArrayStorage storage = this.set;
        int size = storage.size;
        int index = 0;
        boolean changed = false;
        // removeAt shifts later values left, so index and size are both decremented and the value
        // that moved into this slot is tested next. Example: removing a and b from [a, b, c]
        // removes a at index 0, then tests b at index 0 again and removes it, leaving [c].
        while (index < size) {
            if (elements.contains(storage.valueAt(index))) {
                storage.removeAt(index);
                index--;
                size--;
                changed = true;
            }
            index++;
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection elements) {
        ArrayStorage storage = this.set;
        int size = storage.size;
        int index = 0;
        boolean changed = false;
        while (index < size) {
            // Same shifting loop as removeAll with the test inverted, so retaining against an
            // empty collection removes every value.
            if (!elements.contains(storage.valueAt(index))) {
                storage.removeAt(index);
                index--;
                size--;
                changed = true;
            }
            index++;
        }
        return changed;
    }

    @Override
    public final int size() {
        return this.set.size;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        SetStorage set = this.set;
        int size = set.size;
        // Follows the Collection contract: an array that is too small is replaced by a new one of
        // the same component type, and a larger one gets a null just past the last value. Example:
        // size 2 with a length-4 array fills slots 0 and 1 and nulls slot 2.
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int index = 0; index < size; index++) {
            array[index] = set.valueAt(index);
        }
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    @Override
    public final Object[] toArray() {
        SetStorage set = this.set;
        int size = set.size;
        Object[] objArr = new Object[size];
        for (int index = 0; index < size; index++) {
            objArr[index] = set.valueAt(index);
        }
        return objArr;
    }
}
