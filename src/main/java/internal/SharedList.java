package internal;

import java.util.AbstractList;

/**
 * An empty list that cannot be changed.
 */
public final class SharedList<E> extends AbstractList<E> {
    @Override
    public E get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
