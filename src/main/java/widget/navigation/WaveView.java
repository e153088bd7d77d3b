/*
 * Fills a smooth hump that rises from both bottom corners to the top center, using width and
 * height fields that other code sets. It also gives itself a transparent background on each
 * measure.
 */
package widget.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

import com.fenvetia.android.calendarframes.R;

import content.ThemeColors;

@SuppressLint("ViewConstructor")
public final class WaveView extends RelativeLayout {

    public int color;
    public Paint paint;
    public Path path;
    public int width, height;
    public Context context;

    public WaveView(Context context, int color) {
        super(context);
        this.context = context;
        this.color = color;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();

        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        paint.setColor(color);

        // The path is rebuilt on every draw, so new width and height values take effect on the
        // next frame.
        path.reset();
        path.moveTo(0, height);
        // Integer division shapes the curve; for width 100 the control points sit at x 25 and 75
        // and the peak sits at x 50.
        path.cubicTo(width / 4, height, width / 4, 0, width / 2, 0);
        // width / 4 * 3 rounds before it multiplies, so width 10 gives 6 and not 7.
        path.cubicTo(width / 4 * 3, 0, width / 4 * 3, height, width, height);

        canvas.drawPath(path, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Object lock = ThemeColors.lock;
        // Setting a background clears the ViewGroup's default will-not-draw state, so onDraw gets
        // called.
        setBackgroundColor(ThemeColors.ColorApi.getColor(context, R.color.space_transparent));
    }

}
