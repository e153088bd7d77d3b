/*
 * Refuses construction with a GeneralSecurityException unless FipsPolicy.allows(1) reports
 * AES-CMAC as usable.
 */
package ads.crypto;

import java.security.GeneralSecurityException;

public final class AesCmacFipsChecker implements KeyFactory {

	public AesCmacFipsChecker() throws GeneralSecurityException {
		boolean usable = FipsPolicy.allows(1);
		if (!usable) {
			throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
		}
	}
}
