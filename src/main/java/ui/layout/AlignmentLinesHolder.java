/*
 * Wraps an alignment-lines owner by passing it to the superclass constructor.
 */
package ui.layout;

public final class AlignmentLinesHolder extends androidx.activity.result.c_2 {

    public AlignmentLinesHolder(AlignmentLinesOwner alignmentLinesOwner) {
        super(alignmentLinesOwner);
    }
}
