/*
 * Describes a lite message holding batch size, sample rate and last update time, whose behaviour
 * is picked by number in dynamicMethod; the static block builds one default instance and registers
 * it with LiteMessage when the class loads.
 */
package ads.crypto;

public final class ConfigMessage extends LiteMessage implements MessageMarker {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int batchSize_;
    private int bitField0_;
    private long lastUpdateTime_;
    private int sampleRate_;

    static {
        ConfigMessage instance = new ConfigMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(ConfigMessage.class, instance);
    }

    public ConfigMessage() {
        this.lastUpdateTime_ = 0xFFFFFFFFFFFFFFFFL;
        this.sampleRate_ = 1000;
        this.batchSize_ = 1000;
    }

    public static ConfigMessage getDefaultInstance() {
        return ConfigMessage.DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(LiteMessage message, int method) {
        // Subtracting one maps selector 1 to the constant 1, 3 to schema info, 4 to a new message,
        // 5 to a builder and 6 to the default instance; 2 and every other value return null.
        switch(method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new SchemaInfo(ConfigMessage.DEFAULT_INSTANCE, "", new Object[]{"", "", "", ModeVerifier.INSTANCE, "", ModeVerifier.INSTANCE});
            }
            case 3: {
                return new ConfigMessage();
            }
            case 4: {
                return new ConfigMessageBuilder();
            }
            case 5: {
                return ConfigMessage.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
