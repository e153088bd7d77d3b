/*
 * Key manager for SymmetricKeyFormat messages. It checks a format, creates a new SymmetricKey from
 * it filled with random key bytes, and parses formats from bytes.
 */
package ads.crypto;

import java.security.GeneralSecurityException;

public final class SymmetricKeyManager extends KeyFormatFactory {
  public SymmetricKeyManager() {
    super(SymmetricKeyFormat.class);
  }

  @Override
  public void validateKey(ProtoMessage message) throws GeneralSecurityException {
    SymmetricKeyFormat key = (SymmetricKeyFormat) message;
    // Sizes below 16 are rejected: 16 passes and 15 throws. The params are then checked
    // separately.
    if (key.getKeySize() < 16) {
      throw new GeneralSecurityException("key too short");
    }
    SymmetricKeyChecks.validateParams(key.getParams());
  }

  @Override
  public ProtoMessage createKey(ProtoMessage message) {
    SymmetricKeyFormat key = (SymmetricKeyFormat) message;
    MessageBuilder keyBuilder = SymmetricKey.newBuilder();
    // copyOnWrite comes before each write to keyBuilder.instance. The three writes set the default
    // version, the format's params and the key bytes.
    keyBuilder.copyOnWrite();
    SymmetricKey.setDefaultVersion((SymmetricKey) keyBuilder.instance);
    SymmetricKeyParams params = key.getParams();
    keyBuilder.copyOnWrite();
    SymmetricKey.setParams((SymmetricKey) keyBuilder.instance, params);
    // The number of random bytes equals the format's key size, and all of them are copied into the
    // key value.
    byte[] keyValue = RandomBytes.generate(key.getKeySize());
    LiteralBytes value = ByteSequence.copyOf(keyValue, 0, keyValue.length);
    keyBuilder.copyOnWrite();
    SymmetricKey.setKeyValue((SymmetricKey) keyBuilder.instance, value);
    return (SymmetricKey) keyBuilder.build();
  }

  @Override
  public ProtoMessage parseKey(ByteSequence byteString) {
    // Parsing uses an empty extension table.
    ExtensionTable registry = ExtensionTable.EMPTY;
    return SymmetricKeyFormat.parseFrom(byteString, registry);
  }
}
