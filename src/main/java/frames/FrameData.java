package frames;

import android.content.Context;
import android.graphics.ColorMatrix;

import java.util.ArrayList;
import java.util.List;

import thumbnails.ThumbnailItem;

/**
 * The filter list of the Edit and calendar screens: each entry is a name and a colour matrix,
 * applied to the pixels on the CPU.
 */
public final class FrameData {

    /** The list built by the last init(); the thumbnail tasks read it. */
    public static FrameData current;

    /**
     * Order is the strip's order: a thumbnail's position indexes this list.
     */
    public final List<FrameItem> items = new ArrayList<>();

    public static void init() {
        FrameData data = new FrameData();
        data.add("Normal", new ColorMatrix());
        ColorMatrix gray = new ColorMatrix();
        gray.setSaturation(0f);
        data.add("Gray", gray);
        data.add("Sepia", new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
        // Offsets are in 0..255 channel units and results are clamped. Invert: 200 becomes -200 +
        // 255 = 55.
        data.add("Invert", channels(-1f, -1f, -1f, 255f));
        // Bright: 220 + 50 = 270, clamped to 255.
        data.add("Bright", channels(1f, 1f, 1f, 50f));
        data.add("Dark", channels(0.6f, 0.6f, 0.6f, 0f));
        // Contrast keeps 128 (1.5 × 128 - 64 = 128), pushes 200 to 236 and 40 to -4, clamped to 0.
        data.add("Contrast", channels(1.5f, 1.5f, 1.5f, -64f));
        ColorMatrix vivid = new ColorMatrix();
        vivid.setSaturation(2f);
        data.add("Vivid", vivid);
        // Warm raises red and lowers blue; Cool does the reverse.
        data.add("Warm", channels(1.2f, 1f, 0.8f, 0f));
        data.add("Cool", channels(0.8f, 1f, 1.2f, 0f));
        // Published only once the list is complete, so readers never see a half-built list.
        current = data;
    }

    /** Scales red, green and blue and adds the same offset to each. */
    private static ColorMatrix channels(float red, float green, float blue, float offset) {
        return new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }

    private void add(String name, ColorMatrix matrix) {
        items.add(new FrameItem(name, matrix));
    }

    /** A new filter for the given list entry. */
    public static ThumbnailItem createThumbnailItem(Context context, FrameItem frameItem) {
        // A copy of the entry's matrix, so editing a chosen filter leaves the list unchanged.
        return new ThumbnailItem(new ColorMatrix(frameItem.matrix));
    }

    public static final class FrameItem {
        public final String name;
        public final ColorMatrix matrix;

        public FrameItem(String name, ColorMatrix matrix) {
            this.name = name;
            this.matrix = matrix;
        }
    }
}
