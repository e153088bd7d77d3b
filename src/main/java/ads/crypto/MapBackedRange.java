/*
 * Holds a start time and an end time that round-trip through a map keyed 0 and 1; the constructor
 * reads them back from a string using the parent's parse method.
 */
package ads.crypto;

import java.util.HashMap;

public final class MapBackedRange extends SerializedMap {
    /**
     * -1 marks an unset time, and both times stay -1 when parse returns null.
     */
    public long startTime = -1L;
    public long endTime = -1L;

    public MapBackedRange(String serialized) {
        HashMap map = parse(serialized);
        if (map != null) {
            // Each key must map to a Long; a missing key unboxes null and throws a
            // NullPointerException.
            this.startTime = (Long) map.get(0);
            this.endTime = (Long) map.get(1);
        }
    }

    @Override
    public final HashMap toMap() {
        HashMap hashMap = new HashMap();
        hashMap.put(0, Long.valueOf(this.startTime));
        hashMap.put(1, Long.valueOf(this.endTime));
        return hashMap;
    }
}
