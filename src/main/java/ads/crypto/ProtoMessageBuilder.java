/*
 * Starts a builder from a default message chosen by variant. The one-argument constructor picks
 * the alternate only for 2, and the two-argument one only for 4.
 */
package ads.crypto;

public final class ProtoMessageBuilder extends LiteMessageBuilder implements MessageView {
    public ProtoMessageBuilder(int variant) {
        super(variant != 2 ? DefaultVariantMessage.defaultInstance() : AltVariantMessage.defaultInstance());
    }

    // The second argument only selects this constructor.
    public ProtoMessageBuilder(int variant, int subtype) {
        super(variant != 4 ? DefaultSubtypeMessage.defaultInstance() : AltSubtypeMessage.defaultInstance());
    }
}
