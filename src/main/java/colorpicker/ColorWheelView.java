/*
 * Draws and edits an HSV color: a hue and saturation disc in the middle, and a ring whose left
 * half shows the current color and whose right half is a black-to-color value gradient with a
 * marker and arrow. onSizeChanged derives every radius from the width, renders the disc once into
 * a bitmap and builds the ring paths. onDraw then layers these with markers read from hsv. Touches
 * set hue and saturation in the disc, or value on the ring's right half.
 */
package colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

public final class ColorWheelView extends View {
    public Bitmap wheelBitmap;
    public Matrix rotationMatrix;
    /**
     * Hue in degrees, saturation and value in 0..1; starts as white and is shared by drawing,
     * touch handling and state saving.
     */
    public float[] hsv = {0, 0, 1};
    public Paint handlePaint, valuePaint, arrowPaint, wheelPaint, valueRingPaint, colorPaint;
    public Path arcPath1, arcPath2, arrowPath;
    public RectF arcRect1, arcRect2, handleRect;

    public int ringRadius, innerRadius, wheelRadius;
    /**
     * Space outside the ring for the value arrow; it is 0 for widths under 25 pixels, and onDraw
     * then skips the arrow.
     */
    public int shadowWidth;

    public ColorWheelView(Context context) {
        super(context);
        this.handlePaint = new Paint();
        this.handlePaint.setStyle(Paint.Style.STROKE);
        this.handlePaint.setStrokeWidth(2);
        this.handlePaint.setARGB(128, 0, 0, 0);
        this.valuePaint = new Paint();
        this.valuePaint.setStyle(Paint.Style.STROKE);
        this.valuePaint.setStrokeWidth(2);
        this.arrowPaint = new Paint();
        this.wheelPaint = new Paint();
        this.wheelPaint.setAntiAlias(true);
        this.wheelPaint.setDither(true);
        this.valueRingPaint = new Paint();
        this.valueRingPaint.setAntiAlias(true);
        this.valueRingPaint.setDither(true);
        this.colorPaint = new Paint();
        this.colorPaint.setAntiAlias(true);
        this.arcPath1 = new Path();
        this.arcPath2 = new Path();
        this.arrowPath = new Path();
        this.arcRect1 = new RectF();
        this.arcRect2 = new RectF();
        this.handleRect = new RectF();
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public final void onDraw(Canvas canvas) {
        // Needs onSizeChanged to have built wheelBitmap, rotationMatrix and the arc paths before
        // the first draw.
        int cX = getWidth() / 2;
        int cY = getHeight() / 2;
        canvas.drawBitmap(wheelBitmap, cX - wheelRadius, cY - wheelRadius, null);
        colorPaint.setColor(Color.HSVToColor(hsv));
        canvas.drawPath(arcPath1, colorPaint);
        float[] array2 = {
                hsv[0], hsv[1], 1
        };
        // Black, full-value color and white are spread evenly around the sweep. Rotating by 270
        // degrees puts black at the top and the full color at the bottom, so the right half in
        // arcPath2 runs from value 0 at the top to 1 at the bottom.
        SweepGradient sg = new SweepGradient(cX, cY, new int[]{Color.BLACK, Color.HSVToColor(array2), Color.WHITE}, null);
        sg.setLocalMatrix(rotationMatrix);
        valueRingPaint.setShader(sg);
        canvas.drawPath(arcPath2, valueRingPaint);
        double d1 = (float) Math.toRadians(hsv[0]);
        // Inverse of the touch math: hue 180 gives -cos = 1, which puts the handle saturation
        // times wheelRadius to the right of center, where the bitmap shows hue 180.
        int x = cX + (int) ((-Math.cos(d1) * hsv[1]) * wheelRadius);
        int y = cY + (int) ((-Math.sin(d1) * hsv[1]) * wheelRadius);
        // Handle diameter is 7.5% of wheelRadius, about 10.9 pixels when wheelRadius is 145.
        float f2 = 0.075f * wheelRadius;
        float f1 = f2 / 2;
        // handle origin is snapped to whole pixels
        float left = (int) (x - f1);
        float top = (int) (y - f1);
        handleRect.set(left, top, left + f2, top + f2);
        canvas.drawOval(handleRect, handlePaint);
        float[] arr = {
                0, 0, 1 - hsv[2]
        };
        // Gray of 1 minus value, so the marker stays visible: black on bright values, white on
        // dark ones.
        valuePaint.setColor(Color.HSVToColor(arr));
        // Maps value 0..1 to -90..90 degrees, running from top through right to bottom, which
        // matches the gradient.
        double d2 = (hsv[2] - 0.5F) * Math.PI;
        float cosd2 = (float) Math.cos(d2), sind2 = (float) Math.sin(d2);
        canvas.drawLine(cX + cosd2 * innerRadius, cY + sind2 * innerRadius, cX + cosd2 * ringRadius, cY + sind2 * ringRadius, valuePaint);
        if (shadowWidth > 0) {
            int cX2 = getWidth() / 2;
            int cY2 = getHeight() / 2;
            // The tip touches the ring's outer edge at the marker angle; the base corners sit
            // shadowWidth further out, pi/96 to each side.
            double theta = (hsv[2] - 0.5f) * Math.PI;
            double angle21 = theta + (Math.PI / 96);
            double angle22 = theta - (Math.PI / 96);
            double p1X = Math.cos(theta) * ringRadius;
            double p1Y = Math.sin(theta) * ringRadius;
            double p2X = Math.cos(angle21) * (ringRadius + shadowWidth);
            double p2Y = Math.sin(angle21) * (ringRadius + shadowWidth);
            double p3X = Math.cos(angle22) * (ringRadius + shadowWidth);
            double p3Y = Math.sin(angle22) * (ringRadius + shadowWidth);
            arrowPath.reset();
            arrowPath.moveTo((float) p1X + cX2, (float) p1Y + cY2);
            arrowPath.lineTo((float) p2X + cX2, (float) p2Y + cY2);
            arrowPath.lineTo((float) p3X + cX2, (float) p3Y + cY2);
            arrowPath.lineTo((float) p1X + cX2, (float) p1Y + cY2);
            arrowPaint.setColor(Color.HSVToColor(hsv));
            arrowPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(arrowPath, arrowPaint);
            arrowPaint.setStyle(Paint.Style.STROKE);
            arrowPaint.setStrokeJoin(Paint.Join.ROUND);
            // Outlines the filled triangle.
            arrowPaint.setColor(Color.BLACK);
            canvas.drawPath(arrowPath, arrowPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredSize = Math.min(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
        );
        setMeasuredDimension(measuredSize, measuredSize);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Replaces hsv with the saved array and unwraps the base state so the parent class
            // gets the parcelable it produced.
            hsv = bundle.getFloatArray("color");
            state = bundle.getParcelable("super");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putFloatArray("color", hsv);
        bundle.putParcelable("super", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        int xc = w / 2, yc = h / 2;
        // Integer percentages of the width: for w = 500, margin 10 and shadowWidth 20 give
        // ringRadius 220, ringWidth 50 gives innerRadius 170, and the gap of 25 leaves wheelRadius
        // 145, a 290 pixel bitmap.
        int wheelGap = w * 5 / 100;
        int margin = w * 2 / 100;
        shadowWidth = w * 4 / 100;
        int ringWidth = w * 10 / 100;
        ringRadius = xc - margin - shadowWidth;
        innerRadius = ringRadius - ringWidth;
        wheelRadius = innerRadius - wheelGap;
        arcRect1.set(xc - ringRadius, yc - ringRadius, xc + ringRadius, yc + ringRadius);
        arcRect2.set(xc - innerRadius, yc - innerRadius, xc + innerRadius, yc + innerRadius);
        int diameter = wheelRadius * 2;
        Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        int[] cs1 = new int[13];
        float[] array1 = {1, 1, 1};
        for (int i = 0; i < 13; ++i) {
            // Hues start at 180 and step by 30. Because the sweep begins at 3 o'clock, hue 180
            // lands on the right and 0 on the left, the layout the touch code reads with atan2 +
            // 180.
            array1[0] = (i * 30 + 180) % 360;
            cs1[i] = Color.HSVToColor(array1);
        }
        cs1[12] = cs1[0];
        SweepGradient sg = new SweepGradient(diameter / 2, diameter / 2, cs1, null);
        RadialGradient rg = new RadialGradient(diameter / 2, diameter / 2, wheelRadius, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        // The radial white, opaque at the center and clear at wheelRadius, is laid over the hues,
        // so saturation grows from 0 at the center to 1 at the edge.
        ComposeShader cs = new ComposeShader(sg, rg, PorterDuff.Mode.SRC_OVER);
        wheelPaint.setShader(cs);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(diameter / 2, diameter / 2, wheelRadius, wheelPaint);
        wheelBitmap = bitmap;
        rotationMatrix = new Matrix();
        rotationMatrix.preRotate(270, xc, yc);
        // arcPath1 is the left half of the ring: the outer arc runs counter-clockwise from the top
        // and the inner arc comes back. arcPath2 is the right half. Both are rebuilt for the new size.
        arcPath1.reset();
        arcPath2.reset();
        arcPath1.arcTo(arcRect1, 270, -180);
        arcPath1.arcTo(arcRect2, 90, 180);
        arcPath2.arcTo(arcRect1, 270, 180);
        arcPath2.arcTo(arcRect2, 90, -180);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        double tX = x - cx;
        double tY = y - cy;
        double d = Math.sqrt(tX * tX + tY * tY);
        // inside the wheel: hue and saturation; right half of the ring: value
        if (d <= wheelRadius) {
            // atan2 spans -180..180 degrees, so hue falls in 0..360; a touch straight right of
            // center gives 180.
            hsv[0] = (float) (Math.toDegrees(Math.atan2(tY, tX)) + 180.0);
            hsv[1] = Math.max(0, Math.min(1.0f, (float) (d / wheelRadius)));
        } else if (x < getWidth() / 2 || d < innerRadius) {
            return true;
        } else {
            hsv[2] = (float) Math.max(0.0, Math.min(1.0, 0.5 + Math.atan2(tY, tX) / Math.PI));
        }
        invalidate();
        return true;
    }

    public void setColor(int color) {
        // Writes into the existing array without invalidating, so the view shows the new color
        // only on its next draw.
        Color.colorToHSV(color, hsv);
    }
}
