/*
 * An immutable wrapper around a single SecretValue reference.
 */
package ads.crypto;

public final class SecretHolder {
  public final SecretValue secret;

  public SecretHolder(SecretValue secret) {
    this.secret = secret;
  }
}
