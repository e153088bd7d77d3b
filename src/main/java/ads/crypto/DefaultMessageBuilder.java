/*
 * Builder seeded from the shared DefaultMessage default instance; the int constructor argument is
 * ignored, so both constructors behave the same.
 */
package ads.crypto;

public final class DefaultMessageBuilder extends LiteBuilder {
    public DefaultMessageBuilder() {
        super(DefaultMessage.getDefaultInstance());
    }

    public DefaultMessageBuilder(int i) {
        super(DefaultMessage.getDefaultInstance());
    }
}
