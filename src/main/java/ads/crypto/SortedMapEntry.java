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
        final int n = 0;
        int hashCode;
        if (this.key == null) {
            hashCode = 0;
        }
        else {
            hashCode = this.key.hashCode();
        }
        final Object value = this.value;
        int hashCode2;
        if (value != null) {
            hashCode2 = value.hashCode();
        }
        else {
            hashCode2 = n;
        }
        return hashCode ^ hashCode2;
    }
    
    public final Object setValue(final Object value) {
        final SortedArrayMap owner = this.owner;
        // static read that makes sure the map class is initialised
        final int marker = SortedArrayMap.initMarker;
        owner.ensureMutable();
        final Object value2 = this.value;
        this.value = value;
        return value2;
    }
    
    public final String toString() {
        return FileNames.join(String.valueOf(this.key), "=", String.valueOf(this.value));
    }
}
