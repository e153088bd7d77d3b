/*
 * Supplies the ResponseParser held by a ParserModule, reading it fresh on each get call and
 * passing it through ViewFinder.checkNotNull before returning it.
 */
package ads.crypto;

import checks.ViewFinder;

public final class ExtractedValueProvider implements ValueProvider {
    public final ParserModule source;

    public ExtractedValueProvider(ParserModule source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        ResponseParser parser = this.source.parser;
        ViewFinder.checkNotNull(parser);
        return parser;
    }
}
