package app.gallery;

/**
 * Font picking state of the text screen. The chosen font index itself lives in
 * TextActivity.fontIndex, set by FontAdapter, so this holds nothing more.
 */
public final class FontSelector {
}
