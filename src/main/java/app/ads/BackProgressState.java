/*
 * Final subclass of y_2 whose constructor takes a boolean flag and two ints.
 */
package app.ads;

import androidx.activity.y_2;

public final class BackProgressState extends y_2 {
    public BackProgressState(boolean flag, int firstValue, int secondValue) {
    }
}
