/*
 * An Iterable of objects that also carries the IterableMarker type.
 */
package runtime.state;

import java.util.Iterator;

import markers.IterableMarker;

public final class AnyIterable implements Iterable<Object>, IterableMarker {
    @Override
    public Iterator<Object> iterator() {
        return null;
    }
}
