/*
 * Builder seeded from the shared PrimitiveMessage default instance; the int constructor argument
 * is ignored, so both constructors behave alike.
 */
package ads.crypto;

public final class PrimitiveMessageBuilder extends LiteBuilder implements LiteMessageOrBuilder {
    public PrimitiveMessageBuilder() {
        super(PrimitiveMessage.getDefaultInstance());
    }

    public PrimitiveMessageBuilder(int i) {
        super(PrimitiveMessage.getDefaultInstance());
    }
}
