/*
 * Something that accepts a composable content block and can later be disposed of.
 */
package runtime.state;

import functions.Function2;
import lang.Unit;

public interface ContentOwner {

    void setContent(Function2<? super Composer, ? super Integer, Unit> block);

    void dispose();

}
