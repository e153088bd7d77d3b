/*
 * Implements Composer and adds provider, replace-group, scope and remembered-value methods that
 * ComposeContent calls. Throwing null raises a NullPointerException, so none of these methods
 * returns normally.
 */
package runtime.state;

import coroutines.CoroutineContext;

public final class ComposerImpl implements Composer {

    @Override
    public ComposerImpl nextSlot(int key) {
        throw null;
    }

    @Override
    public void startGroup(int key) {
        throw null;
    }

    @Override
    public void skipGroup() {
        throw null;
    }

    @Override
    public void endGroup() {
        throw null;
    }

    @Override
    public boolean changed(Object value) {
        throw null;
    }

    public boolean nextEquals(Object other) {
        throw null;
    }

    @Override
    public boolean isInserting() {
        throw null;
    }

    public void startReplaceGroup() {
        throw null;
    }

    public void endReplaceGroup() {
        throw null;
    }

    @Override
    public AnyIterable getApplier() {
        throw null;
    }

    @Override
    public CoroutineContext getSlotTable() {
        throw null;
    }

    @Override
    public void recordUsage(StateRead scope) {
        throw null;
    }

    public void recordRemoval(Object value) {
        throw null;
    }

    @Override
    public void updateValue(Object value) {
        throw null;
    }

    /**
     * ComposeContent reads this after ending the replace group and installs its rerun block only
     * when the result is non-null.
     */
    public RecomposeScope getScopeOwner() {
        throw null;
    }

    public Object rememberedValue() {
        throw null;
    }

    /**
     * ComposeContent calls this before invoking content and pairs it with endReplaceGroup
     * afterwards.
     */
    public void startProviders(ProvidedValue<?>[] values) {
        throw null;
    }

    public void updateScope(int flag, Object block, Object forwardDecls) {
        throw null;
    }

    @Override
    public void applyChanges() {
        throw null;
    }

    @Override
    public RecomposeScope getRecomposeScope() {
        throw null;
    }

    @Override
    public Object getValue() {
        throw null;
    }
}
