/*
 * Runs composable content with a set of provided values and, when a recompose scope owns the call,
 * stores a block that repeats the same call on recomposition.
 */
package runtime.state;

import java.util.Arrays;

import functions.Function2;
import intrinsics.Checks;
import intrinsics.Lambda;
import lang.Unit;

public final class ComposeContent {

    public static final void renderValues(ProvidedValue<?>[] values, Function2<? super Composer, ? super Integer, Unit> content, Composer composer, int frag) {
        Checks.notNull(values, "values");
        Checks.notNull(content, "content");
        ComposerImpl impl = composer.nextSlot(-1390796515);

        // Providers must be started before the content runs and the replace group ended after it,
        // so these three calls keep this order.
        impl.startProviders(values);
        // Shift binds tighter than &, so this is (frag >> 3) & 0xe; for frag 56, 56 >> 3 is 7 and
        // 7 & 0xe is 6, so the lowest bit is always dropped.
        content.invoke(impl, frag >> 3 & 0xe);
        impl.endReplaceGroup();
        RecomposeScope scope = impl.getScopeOwner();
        if (scope != null) {
            // Runs this call again with the same arguments when the scope recomposes
            final class RenderAgain extends Lambda implements Function2 {
                RenderAgain() {
                    super(2);
                }

                @Override
                public final Object invoke(Object object, Object object2) {
                    Composer innerComposer = (Composer) object;
                    ((Number) object2).intValue();
                    // The rerun gets its own copy of the values array, and frag has its lowest bit
                    // set before it is passed through a0_2.l.
                    ComposeContent.renderValues(Arrays.copyOf(values, values.length), content,
                            innerComposer, androidx.activity.a0_2.l(frag | 1));
                    return Unit.INSTANCE;
                }
            }
            scope.block = new RenderAgain();
        }

    }
}
