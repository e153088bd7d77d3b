/*
 * Holds primitive constructors keyed by key type and primitive type, and primitive wrappers keyed
 * by the class they wrap. Each key is filled once: registering again with an equal object does
 * nothing, while a different object under the same key throws GeneralSecurityException and leaves
 * the map unchanged.
 */
package ads.crypto;

import java.security.GeneralSecurityException;
import java.util.HashMap;

public final class PrimitiveRegistry {

    public final HashMap constructorsByKey;

    public final HashMap wrappersByClass;

    /**
     * Copies the builder's maps, so later changes to the builder's maps do not alter this
     * registry; the entries themselves are shared.
     */
    public PrimitiveRegistry(PrimitiveRegistryBuilder builder) {
        this.constructorsByKey = new HashMap(builder.constructorsByKey);
        this.wrappersByClass = new HashMap(builder.wrappersByClass);
    }

    public PrimitiveRegistry() {
        this.constructorsByKey = new HashMap();
        this.wrappersByClass = new HashMap();
    }

    public final void registerConstructor(PrimitiveConstructor constructor) throws GeneralSecurityException {
        // Two constructors with the same key type and primitive type map to the same key, so only
        // the first one registered is kept.
        ConstructorKey constructorKey = new ConstructorKey(constructor.keyType, constructor.primitiveType);
        if (this.constructorsByKey.containsKey(constructorKey)) {
            ConstructorEntry existing = (ConstructorEntry) this.constructorsByKey.get(constructorKey);
            // Equality is checked in both directions, so a repeat counts as equal only when both
            // objects' equals agree.
            if (!existing.equals(constructor) || !constructor.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ".concat(constructorKey.toString()));
            }
            return;
        }
        this.constructorsByKey.put(constructorKey, constructor);
    }

    public final void registerWrapper(PrimitiveWrapper primitiveWrapper) throws GeneralSecurityException {
        // Keyed by the wrapped class alone, so a class can have only one wrapper.
        Class wrappedPrimitiveClass = primitiveWrapper.getWrappedClass();
        HashMap hashMap = this.wrappersByClass;
        if (hashMap.containsKey(wrappedPrimitiveClass)) {
            PrimitiveWrapper wrapper = (PrimitiveWrapper) hashMap.get(wrappedPrimitiveClass);
            if (!wrapper.equals(primitiveWrapper) || !primitiveWrapper.equals(wrapper)) {
                throw new GeneralSecurityException("Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type".concat(wrappedPrimitiveClass.toString()));
            }
        } else {
            hashMap.put(wrappedPrimitiveClass, primitiveWrapper);
        }
    }
}
