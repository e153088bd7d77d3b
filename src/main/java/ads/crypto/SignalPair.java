/*
 * Pair of points with value equality on both points in order; hashCode is 31 times the first
 * point's hash plus the second's.
 */
package ads.crypto;

public final class SignalPair {
	public final Point first;
	public final Point second;

	public SignalPair(Point first, Point second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean equals(Object that) {
		if (this == that) {
			return true;
		}
		if (that == null || this.getClass() != that.getClass()) {
			return false;
		}
		SignalPair pair = (SignalPair) that;
		return this.first.equals(pair.first) && this.second.equals(pair.second);
	}

	@Override
	public int hashCode() {
		int h = 31 * this.first.hashCode();
		return h + this.second.hashCode();
	}

	@Override
	public String toString() {
		// When both points are equal, only one is printed, e.g. [p] rather than [p, p].
		String second = this.first.equals(this.second) ? "" : ", " + this.second.toString();
		return "[" + this.first.toString() + second + "]";
	}
}
