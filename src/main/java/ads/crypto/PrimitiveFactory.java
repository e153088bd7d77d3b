/*
 * A single-method contract that turns key material into a primitive object and may fail with
 * GeneralSecurityException.
 */
package ads.crypto;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
  Object createPrimitive(keys.KeyMaterial keyData)
              throws GeneralSecurityException;
}
