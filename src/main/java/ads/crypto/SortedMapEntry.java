/*
 * Mutable entry of a SortedArrayMap, ordered by key, that follows the Map.Entry contracts for
 * equals and hashCode. It therefore equals any Map.Entry with an equal key and value. setValue
 * asks the owning map to allow mutation before it writes.
 */
package ads.crypto;

import common.FileNames;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable
{
    public final SortedArrayMap owner;
    public final Comparable key;
    public Object value;
    
    public SortedMapEntry(final SortedArrayMap owner, final Comparable key, final Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }
    
    public final int compareTo(final Object o) {
        // The other object must be a SortedMapEntry with a key comparable to this one; a null key
        // throws NullPointerException.
        return this.key.compareTo(((SortedMapEntry) o).key);
    }
    
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof Map.Entry)) {
            return false;
        } else {
            final Map.Entry entry = (Map.Entry)o;
            final Comparable key = this.key;
            final Object otherKey = entry.getKey();
            // Keys and values are compared null-safely, so a null key matches only another null
            // key.
            if (key == null ? otherKey == null : key.equals(otherKey)) {
                final Object value = this.value;
                final Object otherValue = entry.getValue();
                if (value == null ? otherValue == null : value.equals(otherValue)) {
                    return true;
                }
            }
            return false;
        }
    }
    
    public final Object getKey() {
        return this.key;
    }
    
    public final Object getValue() {
        return this.value;
    }
    
    public final int hashCode() {
        final int keyHash = this.key == null ? 0 : this.key.hashCode();
        final int valueHash = this.value == null ? 0 : this.value.hashCode();
        // XOR of the key and value hashes, as Map.Entry requires; for example, key 3 and value 3
        // (both Integer) give 3 ^ 3 = 0.
        return keyHash ^ valueHash;
    }
    
    public final Object setValue(final Object value) {
        // static read that makes sure the map class is initialised
        final int marker = SortedArrayMap.initMarker;
        // ensureMutable runs before the write, so if it throws, the old value stays in place.
        this.owner.ensureMutable();
        final Object oldValue = this.value;
        this.value = value;
        return oldValue;
    }
    
    public final String toString() {
        return FileNames.join(String.valueOf(this.key), "=", String.valueOf(this.value));
    }
}
