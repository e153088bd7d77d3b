/*
 * Places one bitmap on the view through a Matrix that maps bitmap pixels to view coordinates.
 * Drawing, the frame corners, handle hits and body hits all read that one matrix, and gestures
 * change it only with post-operations in view space. A touch on a handle, or on the bitmap's body,
 * goes to the StickerListener, which must be set before any touch reaches a shown bitmap. Text,
 * colour and font are only stored here for the listener to read back, and onDraw never uses them.
 */
package stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A text sticker on Edit's overlay: draws the bitmap it is given, moves with one finger, scales and
 * rotates with two. While in edit it shows a frame with a delete handle (top left, "X") and an edit
 * handle (top right, "E"). It keeps the text, colour and font it was made from for a later edit.
 */
public class StickerView extends View {

    public interface StickerListener {
        void onEdit(StickerView sticker);

        void onFocus(StickerView sticker);

        void onDelete();

        void onBringToFront(StickerView sticker);
    }

    public Bitmap bitmap;
    /**
     * This is the bitmap-to-view transform. setBitmap resets it, onSizeChanged centres it on first
     * layout, and the touch gestures change it.
     */
    public Matrix matrix = new Matrix();
    public boolean inEdit;
    private String textValue;
    private int textColor;
    private int fontIndex;
    public StickerListener listener;
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of each handle circle, 14 dp in pixels. The letter size equals it, and a touch counts
     * as a hit within 1.5 times it: at density 1 the radius is 14 px and the hit radius is 21 px.
     */
    public float handleRadius;
    public boolean moving;
    /**
     * Touch state kept between events: the last one-finger position, plus the last two-finger
     * spacing and the angle in degrees that the next move is measured against.
     */
    public float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        handleRadius = 14 * getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        handlePaint.setColor(Color.rgb(0, 120, 215));
        letterPaint.setColor(Color.WHITE);
        letterPaint.setTextSize(handleRadius);
        letterPaint.setTextAlign(Paint.Align.CENTER);
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    /**
     * The reset drops any move, scale or rotation of the old bitmap. Centring happens only when
     * the old width is 0, so a bitmap set after layout starts at the top left.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        matrix.reset();
        invalidate();
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * The bitmap's corners on the view: left-top, right-top, right-bottom, left-bottom.
     */
    public float[] corners() {
        // The corners are mapped in this order so the frame loop can join each point to the next
        // one. This needs a non-null bitmap.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A new sticker starts in the middle of the overlay once it is laid out there.
        if (oldw == 0 && bitmap != null) {
            // Worked example: a 100x50 bitmap on a 300x200 overlay lands at (100, 75). Later
            // resizes skip this step and keep the position the user chose.
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // Indexes i+2 and i+3 wrap modulo 8, so the fourth edge runs from the left-bottom
                // corner back to the left-top one.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            drawHandle(canvas, c[0], c[1], "X");
            drawHandle(canvas, c[2], c[3], "E");
        }
    }

    public void drawHandle(Canvas canvas, float x, float y, String letter) {
        canvas.drawCircle(x, y, handleRadius, handlePaint);
        // The baseline is lowered by a third of the radius so the letter sits roughly centred in
        // the circle.
        canvas.drawText(letter, x, y + handleRadius / 3, letterPaint);
    }

    public boolean onHandle(float x, float y, float handleX, float handleY) {
        // The hit circle is half again larger than the drawn handle.
        return Math.hypot(x - handleX, y - handleY) <= handleRadius * 1.5f;
    }

    public boolean onBitmap(float x, float y) {
        // The touch is mapped back into bitmap pixels through the inverse transform, so a rotated
        // or scaled sticker counts as hit only inside its real outline.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Handles are tested before the body, and only in edit, so a tap on a handle that
                // overlaps the bitmap deletes or edits instead of starting a drag.
                if (inEdit && onHandle(x, y, c[0], c[1])) {
                    listener.onDelete();
                    return true;
                }
                if (inEdit && onHandle(x, y, c[2], c[3])) {
                    listener.onEdit(this);
                    return true;
                }
                // A touch beside the bitmap goes on to the stickers and photo below.
                if (!onBitmap(x, y)) {
                    return false;
                }
                // The view is raised among its siblings and the listener is told of the raise and
                // the focus before the drag starts from this point.
                bringToFront();
                listener.onBringToFront(this);
                listener.onFocus(this);
                moving = true;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger sets the baseline, so the first move scales and rotates only by
                // the change from here.
                lastDistance = distance(event);
                lastAngle = angle(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moving) {
                    return false;
                }
                if (event.getPointerCount() > 1) {
                    // Scale and rotate about the sticker's centre.
                    float[] c2 = corners();
                    // The midpoint of the left-top and right-bottom corners stays the bitmap's
                    // centre under any scale or rotation.
                    float cx = (c2[0] + c2[4]) / 2, cy = (c2[1] + c2[5]) / 2;
                    float distance = distance(event), angle = angle(event);
                    // The scale factor is the spacing ratio: fingers going from 100 px to 150 px
                    // apart scale by 1.5. A zero baseline is skipped because dividing by it would
                    // give infinity.
                    if (lastDistance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, cx, cy);
                    }
                    matrix.postRotate(angle - lastAngle, cx, cy);
                    lastDistance = distance;
                    lastAngle = angle;
                } else {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left down carries on the drag from where it is.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                // Only pointer indexes 0 and 1 are looked at, so the kept finger is whichever of
                // the first two did not lift.
                lastX = event.getX(left);
                lastY = event.getY(left);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moving = false;
                return true;
        }
        // Any other action is consumed only while a drag is under way.
        return moving;
    }

    public static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public static float angle(MotionEvent event) {
        // This is the angle of the line from the first pointer to the second, in degrees, from
        // -180 to 180, so a two-finger twist rotates by the difference between calls.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
