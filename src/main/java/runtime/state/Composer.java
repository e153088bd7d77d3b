/*
 * Declares the operations a composition runtime offers for walking groups, comparing and storing
 * remembered values, and reaching its recompose scope and applier.
 */
package runtime.state;

import coroutines.CoroutineContext;

public interface Composer {

    static final class EmptyComposition {
        /**
         * Sentinel object, told apart by identity, whose text form is just "Empty".
         */
        public static final Object EMPTY = new Object() {
            @Override
            public String toString() {
                return "Empty";
            }
        };
    }

    /**
     * Returns the concrete ComposerImpl, which offers extra methods such as startProviders that
     * this interface does not declare.
     */
    ComposerImpl nextSlot(int key);

    void startGroup(int key);

    void skipGroup();

    void endGroup();

    boolean changed(Object value);

    boolean isInserting();

    void recordUsage(StateRead scope);

    void updateValue(Object value);

    Object getValue();

    RecomposeScope getRecomposeScope();

    void applyChanges();

    AnyIterable getApplier();

    CoroutineContext getSlotTable();


}
