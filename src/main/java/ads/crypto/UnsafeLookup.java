/*
 * Privileged action that finds the sun.misc.Unsafe instance by scanning the fields Unsafe
 * declares.
 */
package ads.crypto;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeLookup implements PrivilegedExceptionAction {
    @Override
    public final Object run() throws IllegalAccessException {
        Unsafe unsafe = null;
        // Each field is made accessible and read with a null receiver; the first value that is an
        // Unsafe wins, and null is returned if none matches.
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object obj = field.get(null);
            if (Unsafe.class.isInstance(obj)) {
                unsafe = Unsafe.class.cast(obj);
                break;
            }
        }
        return unsafe;
    }
}
