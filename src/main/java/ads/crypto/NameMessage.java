/*
 * Message with a single string name field, empty by default, whose shared default instance is
 * registered with LiteMessage when the class loads.
 */
package ads.crypto;

public final class NameMessage extends LiteMessage implements ProtoEntity {
    private static final NameMessage DEFAULT_INSTANCE = new NameMessage();
    private int bitField0_;
    private String name_ = "";

    static {
        LiteMessage.registerDefault(NameMessage.class, DEFAULT_INSTANCE);
    }

    public static NameMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(LiteMessage message, int method) {
        // Code 1 always reports initialized (1). Codes 3 to 6 return field info, a new instance, a
        // builder and the default instance, and every other code returns null.
        switch (method - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new NameMessage();
            case 4:
                return new GenericBuilder(3, 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
