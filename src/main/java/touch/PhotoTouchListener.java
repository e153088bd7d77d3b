package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger and scales it with two (pinch).
 */
public final class PhotoTouchListener implements View.OnTouchListener {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private int mode = NONE;
    private float lastX;
    private float lastY;
    private float startDistance;
    private float startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                // Raw screen coordinates: the view moves under the finger, so its own coordinates
                // would shift with it.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(view, event);
                // The scale at the start of the pinch; the new scale is relative to it.
                startScale = view.getScaleX();
                mode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Adds the finger's movement since the last event to the current translation.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (mode == ZOOM && startDistance > 0) {
                    // Example: start scale 1, fingers 100 px apart then 150 px gives 1.5.
                    float scale = startScale * spacing(view, event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A finger left: the gesture ends; the next one starts with a new down.
                mode = NONE;
                break;
        }
        // Takes every touch, so views beneath get none.
        return true;
    }

    /** Distance on screen between the first two pointers (the event's points are in the scaled view's units). */
    private static float spacing(View view, MotionEvent event) {
        // Example: at scale 2, fingers 100 px apart on screen read 50 apart in the view; times 2
        // gives 100.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
    }
}
