/* The iterator that the app's delegate set hands out, passing through to the set's own. */
package collection;

import java.util.Iterator;

public final class SetIterator<E> implements Iterator<E> {
    private final Iterator<E> iterator;

    public SetIterator(Iterator<E> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public E next() {
        return iterator.next();
    }
}
