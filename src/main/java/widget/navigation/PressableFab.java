/*
 * A floating action button that clears its pressed look whenever the base touch handling does not
 * consume the event.
 */
package widget.navigation;

import android.content.Context;
import android.view.MotionEvent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class PressableFab extends FloatingActionButton {

    public PressableFab(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean result = super.onTouchEvent(e);
        // The cleanup runs only for events the base class left unhandled; on a release it also
        // cancels any pending long press.
        if (!result) {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                cancelLongPress();
            }
            setPressed(false);
        }
        return result;
    }
}
