/*
 * Ad load failure raised for decoding, carrying either a cause or an error code.
 */
package ads.crypto;

public class DecodeException extends AdLoadException {
  public DecodeException(String message, Throwable cause) {
    super(message, cause);
  }

  public DecodeException(String message, int errorCode) {
    super(message, errorCode);
  }
}
