/*
 * Creates and checks AES-CMAC keys from a key format message. validateKey requires valid params
 * and a 32-byte size, and deriveKey fills a new key with that many random bytes plus the format's
 * params.
 */
package ads.crypto;

import java.security.GeneralSecurityException;

/**
 * This key manager generates new {@code AesCmacKey} keys.
 */
public final class AesCmacKeyManager extends KeyManager {
  public AesCmacKeyManager() {
    super(AesCmacKeyFormat.class);
  }

  @Override
  public ProtoMessage deriveKey(ProtoMessage serializedKey) {
    AesCmacKeyFormat format = (AesCmacKeyFormat) serializedKey;
    MessageBuilder builder = AesCmacKey.newBuilder();
    // ensureMutable is called before each setter, so every write goes to a builder instance that
    // may be changed.
    builder.ensureMutable();
    AesCmacKey.initVersion((AesCmacKey) builder.instance);
    byte[] keyBytes = RandomBytes.generate(format.getKeySize());
    ArrayByteSequence keyValue = ByteSequence.copyFrom(keyBytes, 0, keyBytes.length);
    builder.ensureMutable();
    AesCmacKey.setKeyValue((AesCmacKey) builder.instance, keyValue);
    AesCmacParams params = format.getParams();
    builder.ensureMutable();
    AesCmacKey.setParams((AesCmacKey) builder.instance, params);
    return (AesCmacKey) builder.build();
  }


  @Override
  public ProtoMessage parseKey(ByteSequence byteString) {
    return AesCmacKeyFormat.parseFrom(byteString, ProtoExtensions.EMPTY);
  }

  @Override
  public void validateKey(ProtoMessage keyProto) throws GeneralSecurityException {
    AesCmacKeyFormat format = (AesCmacKeyFormat) keyProto;
    AesCmacParamsChecker.validateParams(format.getParams());
    // Only 32-byte keys pass; for example, a format with size 16 fails here even when its params
    // are valid.
    if (format.getKeySize() != 32) {
      throw new GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
    }
  }

}
