/*
 * Turns one byte array into another and may throw GeneralSecurityException.
 */
package ads.crypto;

import java.security.GeneralSecurityException;

public interface PingTransform {
  byte[] transform(byte[] input) throws GeneralSecurityException;
}
