/*
 * Static lookup tables for the calendar frame screens: resource ids of the frame images, the view
 * ids that select them, and month and title strings. The three arrays run in parallel, so position
 * i in frameViewIds selects frameDrawables[i]. The lists split the same images into a first twelve
 * and a last three.
 */
package app.ui;

import com.fenvetia.android.calendarframes.R;

import java.util.Arrays;
import java.util.List;

public final class CalendarFrames {
    /**
     * Fifteen entries; MenuClickListener loops over this length and reads frameViewIds at the same
     * position, so both arrays must keep the same size and order.
     */
    public static int[] frameDrawables = {R.drawable.velanframe1, R.drawable.velanframe2, R.drawable.velanframe3, R.drawable.velanframe4, R.drawable.velanframe5, R.drawable.velanframe6, R.drawable.velanframe7, R.drawable.velanframe8, R.drawable.velanframe9, R.drawable.velanframe10, R.drawable.velanframe11, R.drawable.velanframe12, R.drawable.velanframe13, R.drawable.velanframe14, R.drawable.velanframe15};
    public static int[] frameViewIds = {R.id.velanframe1, R.id.velanframe2, R.id.velanframe3, R.id.velanframe4, R.id.velanframe5, R.id.velanframe6, R.id.velanframe7, R.id.velanframe8, R.id.velanframe9, R.id.velanframe10, R.id.velanframe11, R.id.velanframe12, R.id.velanframe13, R.id.velanframe14, R.id.velanframe15};
    /**
     * Parallel to frameDrawables: one alternate image for each frame, also fifteen long.
     */
    public static int[] altFrameDrawables = {R.drawable.velantframe1, R.drawable.velantframe2, R.drawable.velantframe3, R.drawable.velantframe4, R.drawable.velantframe5, R.drawable.velantframe6, R.drawable.velantframe7, R.drawable.velantframe8, R.drawable.velantframe9, R.drawable.velantframe10, R.drawable.velantframe11, R.drawable.velantframe12, R.drawable.velantframe13, R.drawable.velantframe14, R.drawable.velantframe15};
    /**
     * Arrays.asList returns fixed-size lists backed by their arrays, so set works but add and
     * remove throw UnsupportedOperationException.
     */
    public static List<Integer> framesPrimaryList = Arrays.asList(new Integer[]{R.drawable.velanframe1, R.drawable.velanframe2, R.drawable.velanframe3, R.drawable.velanframe4, R.drawable.velanframe5, R.drawable.velanframe6, R.drawable.velanframe7, R.drawable.velanframe8, R.drawable.velanframe9, R.drawable.velanframe10, R.drawable.velanframe11, R.drawable.velanframe12});
    public static List<Integer> framesAltList = Arrays.asList(new Integer[]{R.drawable.velantframe1, R.drawable.velantframe2, R.drawable.velantframe3, R.drawable.velantframe4, R.drawable.velantframe5, R.drawable.velantframe6, R.drawable.velantframe7, R.drawable.velantframe8, R.drawable.velantframe9, R.drawable.velantframe10, R.drawable.velantframe11, R.drawable.velantframe12});
    /**
     * Holds the last three alternate images, so framesAltList followed by this list gives all
     * fifteen in array order, as framesPrimaryList followed by framesTail does for the main
     * images.
     */
    public static List<Integer> framesAltTail = Arrays.asList(new Integer[]{R.drawable.velantframe13, R.drawable.velantframe14, R.drawable.velantframe15});
    public static List<Integer> framesTail = Arrays.asList(new Integer[]{R.drawable.velanframe13, R.drawable.velanframe14, R.drawable.velanframe15});
    /**
     * Twelve names in calendar order starting with January, so a zero-based month index maps
     * straight onto them.
     */
    public static List<String> monthNames = Arrays.asList(new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"});
    public static List<String> yearTitles = Arrays.asList(new String[]{"2024 Yearly", "2024 Yearly", "2024Yearly"});
}
