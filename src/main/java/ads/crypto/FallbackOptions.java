package ads.crypto;

/**
 * Both constructors start from OptionsDefaults.getDefaultInstance(). The int argument is ignored.
 */
public final class FallbackOptions extends MessageBuilder {

    public FallbackOptions() {
        super(OptionsDefaults.getDefaultInstance());
    }

    public FallbackOptions(int i) {
        super(OptionsDefaults.getDefaultInstance());
    }
}
