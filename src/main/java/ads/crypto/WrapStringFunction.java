/*
 * Stateless function that wraps a String input in a TaggedString whose first argument is 1;
 * non-String input fails the cast.
 */
package ads.crypto;

public final class WrapStringFunction implements Function {
    public static final WrapStringFunction INSTANCE = new WrapStringFunction();

    @Override
    public final Object apply(Object obj) {
        return new TaggedString(1, (String) obj);
    }
}
