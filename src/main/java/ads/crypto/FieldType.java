/*
 * Lists field value types, each paired with a default value; ENUM and MESSAGE have null defaults,
 * so callers must handle null.
 */
package ads.crypto;

import java.io.Serializable;

public enum FieldType {
    INT(Integer.valueOf(0)),
    LONG(Long.valueOf(0L)),
    FLOAT(Float.valueOf(0.0f)),
    DOUBLE(Double.valueOf(0.0)),
    BOOLEAN(Boolean.FALSE),
    STRING(""),
    BYTE_STRING((Serializable) ByteChunk.EMPTY),
    ENUM(null),
    MESSAGE(null);
    
    public final Object defaultValue;

    private FieldType(Serializable defaultValue) {
        this.defaultValue = defaultValue;
    }
}
