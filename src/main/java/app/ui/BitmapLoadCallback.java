package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenvetia.android.calendarframes.CalendarActivity;

import databinding.CalendarLayoutBinding;
import filters.FilterThumbnails;
import h9.a1_2;
import h9.b1_2;
import h9.c0_2;
import h9.e0_2;
import h9.i1_2;
import h9.j1_2;
import h9.k0_2;
import h9.n0_2;
import h9.p0_2;
import h9.q0_2;
import h9.r0_2;
import h9.s0_2;
import h9.t0_2;
import h9.v0_2;
import h9.x0_2;
import h9.z0_2;

public final class BitmapLoadCallback
        implements FilterThumbnails.OnThumbnailSelectedListener {

    public final CalendarActivity activity;

    public BitmapLoadCallback(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    /**
     * Stores the chosen filter on the loader, then renders cropBitmap with it into the preview.
     */
    @Override
    public void onThumbnailSelected(h9.t filter) {
        CalendarActivity calendarActivity = this.activity;
        // a null selection only applies while nothing is selected yet
        if (calendarActivity.currentThumbnail == null || filter != null) {
            calendarActivity.currentThumbnail = filter;
            h9.c_2 loader = calendarActivity.thumbnailLoader;
            if (loader != null) {
                loader.b = filter;
                s0_2 queue = loader.a;
                // The filter change is queued on the loader's queue rather than applied inline.
                queue.c(new t0_2(queue, filter));
            }
            h9.t ThumbnailItem = calendarActivity.currentThumbnail;
            // The type checks only set a local that is never read, so they have no effect on the
            // result.
            if (!(ThumbnailItem instanceof a1_2) && !(ThumbnailItem instanceof z0_2) && !(ThumbnailItem instanceof h9.k_2) && !(ThumbnailItem instanceof h9.z_2)
                    && !(ThumbnailItem instanceof b1_2) && !(ThumbnailItem instanceof h9.b_2) && !(ThumbnailItem instanceof h9.q_2)
                    && !(ThumbnailItem instanceof e0_2) && !(ThumbnailItem instanceof q0_2) && !(ThumbnailItem instanceof p0_2) && !(ThumbnailItem instanceof x0_2)
                    && !(ThumbnailItem instanceof h9.s_2) && !(ThumbnailItem instanceof c0_2) && !(ThumbnailItem instanceof k0_2)
                    && !(ThumbnailItem instanceof n0_2) && !(ThumbnailItem instanceof r0_2) && !(ThumbnailItem instanceof j1_2) && !(ThumbnailItem instanceof i1_2)) {
                boolean isOtherFilter = ThumbnailItem instanceof h9.o;
            }
        }
        Bitmap bm = CalendarActivity.cropBitmap;
        try {
            h9.c_2 loader2 = calendarActivity.thumbnailLoader;
            Bitmap render = loader2 != null ? loader2.a(bm) : null;
            CalendarLayoutBinding calendarLayoutBinding5 = calendarActivity.binding;
            ImageView imageView = calendarLayoutBinding5 != null ? calendarLayoutBinding5.imageView : null;
            if (imageView != null) {
                imageView.setImageBitmap(render);
            }
        } catch (NullPointerException e) {
            CalendarLayoutBinding calendarLayoutBinding6 = calendarActivity.binding;
            ImageView imageView2 = calendarLayoutBinding6 != null ? calendarLayoutBinding6.imageView : null;
            if (imageView2 != null) {
                imageView2.setImageBitmap(bm);
            }
            h9.c_2 loader3 = calendarActivity.thumbnailLoader;
            if (loader3 == null) {
                return;
            }
            Bitmap bm2 = CalendarActivity.cropBitmap;
            loader3.c = bm2;
            s0_2 queue2 = loader3.a;
            // A null crop is stored on the loader but is not queued.
            if (bm2 != null) {
                queue2.c(new v0_2(queue2, bm2));
            }
        } catch (OutOfMemoryError e) {
            CalendarLayoutBinding calendarLayoutBinding7 = calendarActivity.binding;
            ImageView imageView3 = calendarLayoutBinding7 != null ? calendarLayoutBinding7.imageView : null;
            if (imageView3 != null) {
                imageView3.setImageBitmap(bm);
            }
            h9.c_2 loader4 = calendarActivity.thumbnailLoader;
            if (loader4 == null) {
                return;
            }
            Bitmap bm3 = CalendarActivity.cropBitmap;
            loader4.c = bm3;
            s0_2 queue3 = loader4.a;
            if (bm3 != null) {
                queue3.c(new v0_2(queue3, bm3));
            }
        } catch (Exception e) {
            // any other failure leaves the preview unchanged
        }
    }
}
