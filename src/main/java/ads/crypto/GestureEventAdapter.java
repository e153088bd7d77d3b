/*
 * Maps the "gesture" entry of an incoming map onto the controller: "shake" and "flick" select
 * their GestureType, and any other non-empty string selects NONE, always with true as the second
 * argument.
 */
package ads.crypto;

import android.text.TextUtils;

import java.util.HashMap;

public final class GestureEventAdapter implements HashMapConsumer {
    public final GestureController controller;

    public GestureEventAdapter(GestureController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public final void consume(HashMap map) {
        String gestureCategory = (String) map.get("gesture");
        // A missing or empty entry returns early without touching the controller.
        if (TextUtils.isEmpty(gestureCategory)) {
            return;
        }
        switch (gestureCategory) {
            case "shake":
                controller.setGesture(GestureType.SHAKE, true);
                return;
            case "flick":
                controller.setGesture(GestureType.FLICK, true);
                return;
            default:
                controller.setGesture(GestureType.NONE, true);
        }
    }
}
