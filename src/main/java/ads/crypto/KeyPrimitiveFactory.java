/*
 * Turns key data into a primitive object, or throws GeneralSecurityException.
 */
package ads.crypto;

import app.coroutine.bridge.ObjectIdentity;

import java.security.GeneralSecurityException;

public interface KeyPrimitiveFactory {
    ObjectIdentity createPrimitive(KeyData keyData) throws GeneralSecurityException;
}
