/*
 * Builds a Producer from the given Function0 whenever a subclass is constructed.
 */
package runtime.state;

import functions.Function0;

public abstract class ProducerBase<T> {

    public ProducerBase(Function0 producer) {
        new Producer<>(producer);
    }

}
