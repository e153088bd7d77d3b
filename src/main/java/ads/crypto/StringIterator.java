/*
 * Wraps the name iterator of either a NameSet or a NameList as a read-only Iterator of Strings.
 * The kind field records which constructor ran, but hasNext, next and remove behave the same for
 * both kinds.
 */
package ads.crypto;

import data.NameSet;

import java.util.Iterator;

public final class StringIterator implements Iterator {
    // Tells which kind of source the names come from.
    public final int kind;
    /**
     * Iterator taken from the source's names collection when the wrapper is built. Calls are
     * forwarded to it directly.
     */
    public final Iterator names;

    public StringIterator(NameSet nameSet) {
        // A NameSet source is marked as kind 1; a NameList source is marked as kind 0.
        this.kind = 1;
        this.names = nameSet.names.iterator();
    }

    public StringIterator(NameList nameList) {
        this.kind = 0;
        this.names = nameList.names.iterator();
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.names.hasNext();
            default:
                return this.names.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                // The cast makes a non-String element fail with ClassCastException as soon as it
                // is reached.
                return (String) this.names.next();
            default:
                return (String) this.names.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                // Removal is rejected for both kinds, so the underlying collection cannot be
                // changed through this wrapper.
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
