/*
 * A Serializable class with no fields.
 */
package widget.navigation;

import java.io.Serializable;

public final class EmptySerializable implements Serializable {
    public EmptySerializable() {}
}
