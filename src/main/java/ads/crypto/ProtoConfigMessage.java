/*
 * Lite message holding config bytes, a list of byte items, a mode and a state, with static helpers
 * that change a given instance directly. A new instance starts with an empty item list, empty
 * config, and a mode and state of 1. The default instance is created and registered when the class
 * loads. addItem swaps in a mutable copy of the list before appending whenever the current list is
 * unmodifiable.
 */
package ads.crypto;

public final class ProtoConfigMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final ProtoConfigMessage DEFAULT_INSTANCE;
    private int bitField0;
    private ByteData config;
    private ProtoList items;
    private int mode;
    private int state;

    static {
        ProtoConfigMessage protoConfigMessage = new ProtoConfigMessage();
        DEFAULT_INSTANCE = protoConfigMessage;
        LiteMessage.registerDefaultInstance(ProtoConfigMessage.class, protoConfigMessage);
    }

    public ProtoConfigMessage() {
        ProtoList emptyItems = ArrayProtoList.EMPTY;
        this.items = emptyItems;
        this.config = ByteData.EMPTY;
        this.mode = 1;
        this.state = 1;
    }

    public static void setState(ProtoConfigMessage protoConfigMessage) {
        // Sets the 4 bit in bitField0 and always stores state 4, because the helper takes no value
        // to write.
        protoConfigMessage.bitField0 |= 4;
        protoConfigMessage.state = 4;
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addItem(ProtoConfigMessage protoConfigMessage, ByteArrayData item) {
        ProtoList items = protoConfigMessage.items;
        // The initial list is the shared ArrayProtoList.EMPTY, so it must not be appended to in
        // place; any list that reports itself unmodifiable is replaced by LiteMessage.mutableCopy
        // before the add.
        if (!items.isModifiable()) {
            protoConfigMessage.items = LiteMessage.mutableCopy(items);
        }
        protoConfigMessage.items.add(item);
    }

    public static void setConfig(ProtoConfigMessage protoConfigMessage, ByteArrayData config) {
        protoConfigMessage.config = config;
        // The 1 bit of bitField0 is set on each config write, and nothing in this class clears it.
        protoConfigMessage.bitField0 |= 1;
    }

    @Override
    public final Object dynamicMethod(LiteMessage message, int method) {
        // Method 1 returns the byte 1, method 3 a MessageInfo whose objects include the mode and
        // state validators, method 4 a fresh message, method 5 a ConfigMessageBuilder and method 6
        // the default instance; every other method returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ModeValidator.INSTANCE, "", StateValidator.INSTANCE});
            case 3:
                return new ProtoConfigMessage();
            case 4:
                return new ConfigMessageBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
