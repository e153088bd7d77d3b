/*
 * Wraps a DefaultDataReader so that position, peek position and length all appear shifted back by
 * a fixed offset. Every read, peek, skip and reset goes straight to the delegate. Several methods
 * cast the delegate to DefaultDataReader to call its methods with allowEof set to false.
 */
package ads.crypto;

import checks.Checks;

public final class OffsetDataReader implements DataReader {
  public final DataReader delegate;
  public final long offset;

  public OffsetDataReader(DefaultDataReader delegate, long offset) {
    this.delegate = delegate;
    // The delegate must already be at or past the offset, so the shifted position starts at zero
    // or more. For example, a delegate at 100 with offset 40 reports position 60.
    Checks.checkArgument(delegate.position >= offset);
    this.offset = offset;
  }

  @Override
  public void skipFully(int length) {
    ((DefaultDataReader) delegate).skipBytes(length);
  }

  @Override
  public int read(byte[] target, int offset, int length) {
    return delegate.read(target, offset, length);
  }

  /**
   * Passes false for allowEof, unlike readFullyAllowEof below, which passes the caller's flag
   * through.
   */
  @Override
  public void readFully(byte[] target, int offset, int length) {
    ((DefaultDataReader) delegate).readFullyAllowEof(target, offset, length, false);
  }

  @Override
  public void peekFully(byte[] target, int offset, int length) {
    ((DefaultDataReader) delegate).peekFullyAllowEof(target, offset, length, false);
  }

  @Override
  public boolean readFullyAllowEof(byte[] target, int offset, int length, boolean allowEof) {
    return delegate.readFullyAllowEof(target, offset, length, allowEof);
  }

  @Override
  public boolean peekFullyAllowEof(byte[] target, int offset, int length, boolean allowEof) {
    return delegate.peekFullyAllowEof(target, offset, length, allowEof);
  }

  @Override
  public long getPosition() {
    return delegate.getPosition() - offset;
  }

  @Override
  public long getPeekPosition() {
    return delegate.getPeekPosition() - offset;
  }

  @Override
  public long getLength() {
    return delegate.getLength() - offset;
  }

  @Override
  public void resetPeekPosition() {
    delegate.resetPeekPosition();
  }

  @Override
  public void advancePeekPosition(int length) {
    ((DefaultDataReader) delegate).advancePeek(length, false);
  }
}
