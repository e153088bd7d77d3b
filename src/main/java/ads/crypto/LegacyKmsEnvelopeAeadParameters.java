/*
 * An immutable value holding a key-encryption key URI, a DEK parsing strategy and the parameters
 * used for new DEKs. Equality, hashing and the text form are all built from those three fields. It
 * reports no ID requirement.
 */
package ads.crypto;

import java.util.Arrays;

public final class LegacyKmsEnvelopeAeadParameters extends ParametersBase {
  public final String kekUri;
  public final DekParsingStrategy dekParsingStrategy;
  public final ParametersBase dekParametersForNewKeys;

  public LegacyKmsEnvelopeAeadParameters(
      String kekUri, DekParsingStrategy dekParsingStrategy, ParametersBase dekParametersForNewKeys) {
    this.kekUri = kekUri;
    this.dekParsingStrategy = dekParsingStrategy;
    this.dekParametersForNewKeys = dekParametersForNewKeys;
  }

  @Override
  public final boolean hasIdRequirement() {
    return false;
  }

  @Override
  public final boolean equals(Object object) {
    if (!(object instanceof LegacyKmsEnvelopeAeadParameters)) {
      return false;
    }

    LegacyKmsEnvelopeAeadParameters other = (LegacyKmsEnvelopeAeadParameters) object;
    // Compares the three fields with equals, so a null field on the other object throws
    // NullPointerException.
    return other.dekParsingStrategy.equals(dekParsingStrategy) &&
        other.dekParametersForNewKeys.equals(dekParametersForNewKeys) &&
        other.kekUri.equals(kekUri);
  }

  @Override
  public final int hashCode() {
    // Hashes the class object together with the three fields, so the class itself also feeds into
    // the hash.
    return Arrays.hashCode(new Object[] {LegacyKmsEnvelopeAeadParameters.class, kekUri, dekParsingStrategy, dekParametersForNewKeys});
  }

  @Override
  public final String toString() {
    return "LegacyKmsEnvelopeAead Parameters (kekUri: "
        + kekUri
        + ", dekParsingStrategy: "
        + dekParsingStrategy
        + ", dekParametersForNewKeys: "
        + dekParametersForNewKeys
        + ")";
  }
}
