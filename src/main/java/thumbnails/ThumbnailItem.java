package thumbnails;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * One filter: a colour matrix drawn over a bitmap's pixels.
 */
public class ThumbnailItem {

    public final ColorMatrix matrix;

    public ThumbnailItem(ColorMatrix matrix) {
        this.matrix = matrix;
    }

    /** A new bitmap holding the source with this filter applied. */
    public Bitmap apply(Bitmap source) {
        // Always ARGB_8888 at the source's size, whatever the source's config; the source is not
        // changed.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // Reads the matrix when each bitmap is made, so later edits to it affect only later
        // renders.
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
