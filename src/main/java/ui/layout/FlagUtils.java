/*
 * Tests whether bit 0x80 is set in an integer flags value.
 */
package ui.layout;

public final class FlagUtils {

    public static final boolean hasFlag80(int flags) {
        return (flags & 0x80) != 0;
    }

}
