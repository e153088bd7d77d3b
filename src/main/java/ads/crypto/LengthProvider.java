/*
 * Interface for anything that reports its length as an int.
 */
package ads.crypto;

public interface LengthProvider {
  int getLength();
}
