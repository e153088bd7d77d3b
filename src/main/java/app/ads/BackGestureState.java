/*
 * Final subclass of y_2 whose constructor takes a boolean flag and two ints.
 */
package app.ads;

import androidx.activity.y_2;

public final class BackGestureState extends y_2 {
    public BackGestureState(boolean flag, int firstValue, int secondValue) {
    }
}
