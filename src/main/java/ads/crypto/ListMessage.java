/*
 * Message holding a list of ListItem entries plus header, version and byte fields, with one shared
 * default instance registered with LiteMessage when the class loads. dynamicMethod dispatches on
 * an operation code to read or set the memoized initialized flag, describe fields, and create
 * instances or builders.
 */
package ads.crypto;

public final class ListMessage extends LiteMessage implements ProtoEntity {
    private static final ListMessage DEFAULT_INSTANCE = new ListMessage();
    private int bitField0_;
    private ByteChunk empty_ = ByteChunk.EMPTY;
    private ByteChunk extra_ = empty_;
    private ListHeader header_;
    private byte memoizedIsInitialized = 2;
    private ItemList items_ = ImmutableItemList.EMPTY;
    private int version_;

    static {
        LiteMessage.registerDefault(ListMessage.class, DEFAULT_INSTANCE);
    }

    public static ListMessageBuilder newBuilder() {
        return (ListMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * When the list is not modifiable, it is copied before adding, so the shared empty immutable
     * list is never changed.
     */
    public static void addItem(ListMessage listMessage, ListItem item) {
        ItemList items = listMessage.items_;
        if (!items.isModifiable()) {
            listMessage.items_ = LiteMessage.mutableCopy(items);
        }
        listMessage.items_.add(item);
    }

    @Override
    public final Object dynamicMethod(LiteMessage message, int method) {
        // Codes are 1-based. Code 2 and any code not listed replace the starting flag value 2 with
        // 1 if message is non-null, or 0 if it is null, and return null.
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
            default:
                this.memoizedIsInitialized = message == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ListItem.class, "", "", ""});
            case 3:
                return new ListMessage();
            case 4:
                return new ListMessageBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
