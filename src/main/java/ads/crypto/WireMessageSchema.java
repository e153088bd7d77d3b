/*
 * Reads protocol-buffer unknown fields from a wire reader into a field store; writing, merging and
 * freezing are left to subclasses. parseField splits the reader's last tag into field number and
 * wire type, reads the matching value and passes it to the put method for that type. A start-group
 * field recurses into a fresh builder until the end-group tag is reached. That tag is checked
 * against the start tag, and the group is then frozen and stored.
 */
package ads.crypto;

public abstract class WireMessageSchema {
    public abstract int getSerializedSize(Object obj);

    public abstract int getSerializedSizeAsMessage(Object obj);

    public abstract UnknownFieldSet getBuilderFromImmutable(Object obj);

    public abstract UnknownFieldSet newBuilder();

    public abstract UnknownFieldSet newBuilderForMessage(Object obj);

    public abstract void putVarintField(int fieldNumber, long value, Object fields);

    public abstract void putGroupField(Object fields, int fieldNumber, Object group);

    public abstract void putFixed32Field(int fieldNumber, int value, Object fields);

    public abstract void putFixed64Field(int fieldNumber, long value, Object fields);

    public abstract void putLengthDelimited(Object fields, int fieldNumber, ByteBlock value);

    /**
     * Returns false only for an end-group tag, which tells an enclosing group loop to stop. Other
     * handled wire types return true, and wire types six and seven throw WireTypeException.
     * Example: tag 26 gives field 3 and wire type 2, a length-delimited buffer.
     */
    public final boolean parseField(Object fields, FieldReader reader) {
        try {
            int tag = reader.lastTag;
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType == 0) {
                reader.skip(0);
                putVarintField(fieldNumber, reader.input.readVarint64(), fields);
                return true;
            } else if (wireType == 1) {
                reader.skip(1);
                putFixed64Field(fieldNumber, reader.input.readFixed64(), fields);
                return true;
            } else if (wireType == 2) {
                putLengthDelimited(fields, fieldNumber, reader.readBuffer());
                return true;
            } else if (wireType != 3) {
                if (wireType != 4) {
                    if (wireType == 5) {
                        reader.skip(5);
                        putFixed32Field(fieldNumber, reader.input.readFixed32(), fields);
                        return true;
                    }
                    int code = MessageParseException.CODE;
                    throw new WireTypeException();
                }
                return false;
            } else {
                UnknownFieldSet group = newBuilder();
                // Example: for field 5 the start tag is 43, and the matching end tag is 40 | 4 =
                // 44. Any other closing tag raises MessageParseException.
                int startTag = fieldNumber << 3;
                // Stops when readTag returns Integer.MAX_VALUE, or when a nested parseField
                // reaches an end-group tag and returns false.
                while (reader.readTag() != Integer.MAX_VALUE && parseField(group, reader)) {
                }
                if ((startTag | 4) == reader.lastTag) {
                    // The group is frozen before it is stored in the parent.
                    toImmutable(group);
                    putGroupField(fields, fieldNumber, group);
                    return true;
                }
                throw new MessageParseException("Protocol message end-group tag did not match expected tag.");
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public abstract void makeImmutable(Object obj);

    public abstract void mergeFrom(Object obj, Object obj2);

    public abstract Object mergeValues(Object obj, Object obj2);

    public abstract void mergeInto(Object obj, Object obj2);

    public abstract void writeTo(Object obj, FieldWriter writer);

    public abstract Object toImmutable(Object fields);

    public abstract void ensureMutable();

    // Rethrows any throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
