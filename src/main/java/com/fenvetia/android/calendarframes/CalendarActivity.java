/*
 * Builds a screen for placing a user photo over a calendar frame. onCreate inflates the layout,
 * checks that each required child view is present, wraps the views in a binding, wires touch,
 * click and seek-bar listeners, builds a month/year picker dialog and sets the month label. A
 * background task makes one thumbnail per item in FrameData.current and fills a horizontal list
 * when it finishes. A picked image goes to CropActivity, and the cropped result comes back through
 * the static cropBitmap field. The Done menu item captures the framed area into the static
 * screenBitmap, writes it as a JPEG under the public Pictures directory, asks the media scanner to
 * index it and opens ImageViewerFirst on it. Clicks switch which of the panels mainLl, listMenu,
 * filterRl and seekBarLl are visible.
 */
package com.fenvetia.android.calendarframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import databinding.CalendarLayoutBinding;
import files.FileNames;
import frames.FrameData;
import frames.ThumbnailAdapter;
import thumbnails.LoadThumbnailTask;
import thumbnails.TaskQueue;
import thumbnails.ThumbnailHelper;
import thumbnails.ThumbnailItem;
import touch.PhotoTouchListener;
import app.ui.AlphaSeekBarListener;
import app.ui.BitmapLoadCallback;
import app.ui.CancelAndFinishListener;
import app.ui.CancelDialogListener;
import app.ui.MenuClickListener;
import app.ui.MonthYearPickerDialog;
import app.ui.MonthYearPickerListener;
import app.ui.PickImageClickListener;
import app.ui.PickerOrMoreAppsClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class CalendarActivity extends AppCompatActivity implements View.OnClickListener {
   public final String tag = "CalendarActivity";
   /**
    * Base bitmap decoded from R.drawable.thumbnail in onCreate; the background task passes it to
    * renderThumbnail once per frame item.
    */
   public Bitmap thumbnailBitmap;
   public ThumbnailItem selectedFilter;
   public ThumbnailHelper thumbnailHelper;
   /**
    * Static, so it outlives a single activity instance. onCreate shows it in usrimageview, and the
    * crop-result branch of onActivityResult shows it too. If it is null, the image view is
    * cleared.
    */
   public static Bitmap cropBitmap;
   /**
    * Static holder for the latest capture, kept between the capture step and the save step of the
    * Done action. A previous capture is recycled before a new one is taken, and the field is
    * cleared after a successful write.
    */
   public static Bitmap screenBitmap;
   /**
    * Set in onCreate after the picker's dialog has been built inline.
    */
   public MonthYearPickerDialog monthYearPicker;
   /**
    * Indexed directly by the calendar's current month value to build the text in datetext, with
    * index 0 giving January.
    */
   public final String[] monthNames = new String[]{
   "January", "February", "March", "April", "May", "June",
   "July", "August", "September", "October", "November", "December"
};
   /**
    * Request code that onActivityResult matches to recognise a returned image pick.
    */
   public final int pickImageRequest = 5;
   /**
    * Request code used when starting CropActivity and matched again in onActivityResult.
    */
   private static final int CROP_REQUEST = 9;
   /**
    * Assigned a fresh ThumbnailHelper in onCreate, in the same way as thumbnailHelper.
    */
   public ThumbnailHelper photoFilter;
   /**
    * Null until onCreate has found every required view. Each later access checks it for null
    * first.
    */
   public CalendarLayoutBinding binding;

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Cancelled or empty picks are ignored.
      if (requestCode == this.pickImageRequest && resultCode == RESULT_OK && data != null) {
         // The picked URI reaches CropActivity through its static imageUri field rather than
         // through an intent extra.
         CropActivity.imageUri = data.getData();
         this.startActivityForResult(new Intent(this, CropActivity.class), CROP_REQUEST);
         // Finishing here means this activity is not alive to receive the crop result; the cropped
         // image reaches a later instance through the static cropBitmap, which onCreate applies.
         this.finish();
      } else if (requestCode == CROP_REQUEST && resultCode == RESULT_OK && data != null) {
         // The returned intent is only checked for null. The image itself is read from the static
         // field.
         Bitmap cropBitmap = CalendarActivity.cropBitmap;
         CalendarLayoutBinding views = this.binding;
         if (views != null) {
            ImageView userImage = views.usrimageview;
            if (userImage != null) {
               userImage.setImageBitmap(cropBitmap);
            }
         }
      }

   }

   /**
    * Returns to the menu layout by showing listMenu and mainLl and hiding filterRl and seekBarLl.
    * Each view is fetched again through binding, and the step is skipped when binding or the view
    * is null.
    */
   public final void onBackButton(View view) {
      CalendarLayoutBinding views = this.binding;
      View target;
      if (views != null) {
         target = views.listMenu;
      } else {
         target = null;
      }

      if (target != null) {
         target.setVisibility(View.VISIBLE);
      }

      views = this.binding;
      if (views != null) {
         target = views.filterRl;
      } else {
         target = null;
      }

      if (target != null) {
         target.setVisibility(View.GONE);
      }

      views = this.binding;
      if (views != null) {
         target = views.seekBarLl;
      } else {
         target = null;
      }

      if (target != null) {
         target.setVisibility(View.GONE);
      }

      views = this.binding;
      if (views != null) {
         target = views.mainLl;
      } else {
         target = null;
      }

      if (target != null) {
         target.setVisibility(View.VISIBLE);
      }

   }

   /**
    * Back does not finish at once. It opens a confirmation dialog in which "No" goes to
    * CancelDialogListener and "Ok" goes to CancelAndFinishListener, which is given this activity.
    */
   @Override
   public final void onBackPressed() {
      (new AlertDialog.Builder(this, R.style.AlertDialogCustom)).setTitle("Exit").setMessage("Are you sure to exit?").setNegativeButton("No", new CancelDialogListener()).setPositiveButton("Ok", new CancelAndFinishListener(this)).create().show();
   }

   /**
    * Handles three view ids: chnFilter_ll, tick and transparent_ll. Any other id returns with no
    * change. The chnFilter_ll branch sets all four panels itself and returns early. The other two
    * branches set three panels and leave the view to show in target, so the shared last line makes
    * it visible.
    */
   @Override
   public void onClick(View v) {
      int id = v.getId();
      View target;
      CalendarLayoutBinding views;
      // Filter mode hides mainLl and seekBarLl and shows filterRl together with listMenu.
      if (id == R.id.chnFilter_ll) {
         views = this.binding;
         if (views != null) {
            target = views.mainLl;
         } else {
            target = null;
         }

         if (target != null) {
            target.setVisibility(View.GONE);
         }

         views = this.binding;
         if (views != null) {
            target = views.filterRl;
         } else {
            target = null;
         }

         if (target != null) {
            target.setVisibility(View.VISIBLE);
         }

         views = this.binding;
         if (views != null) {
            target = views.listMenu;
         } else {
            target = null;
         }

         if (target != null) {
            target.setVisibility(View.VISIBLE);
         }

         views = this.binding;
         if (views != null) {
            target = views.seekBarLl;
         } else {
            target = null;
         }

         if (target != null) {
            target.setVisibility(View.GONE);
         }

         return;
      } else if (id == R.id.tick) {
         views = this.binding;
         if (views != null) {
            target = views.seekBarLl;
         } else {
            target = null;
         }

         if (target != null) {
            target.setVisibility(View.GONE);
         }

         views = this.binding;
         if (views != null) {
            target = views.listMenu;
         } else {
            target = null;
         }

         if (target != null) {
            target.setVisibility(View.VISIBLE);
         }

         views = this.binding;
         if (views != null) {
            target = views.filterRl;
         } else {
            target = null;
         }

         if (target != null) {
            target.setVisibility(View.GONE);
         }

         views = this.binding;
         // target is reset so that the shared tail runs only when mainLl actually exists.
         target = null;
         if (views != null) {
            target = views.mainLl;
         }

         if (target == null) {
            return;
         }
      } else if (id == R.id.transparent_ll) {
         views = this.binding;
         if (views != null) {
            target = views.mainLl;
         } else {
            target = null;
         }

         if (target != null) {
            target.setVisibility(View.GONE);
         }

         views = this.binding;
         if (views != null) {
            target = views.listMenu;
         } else {
            target = null;
         }

         if (target != null) {
            target.setVisibility(View.VISIBLE);
         }

         views = this.binding;
         if (views != null) {
            target = views.filterRl;
         } else {
            target = null;
         }

         if (target != null) {
            target.setVisibility(View.GONE);
         }

         views = this.binding;
         // Reset for the same reason as in the tick branch, so the tail never acts on a leftover
         // view.
         target = null;
         if (views != null) {
            target = views.seekBarLl;
         }

         if (target == null) {
            return;
         }
      } else {
         return;
      }

      // Shared tail. It shows mainLl when reached from the tick branch and seekBarLl when reached
      // from the transparent_ll branch.
      target.setVisibility(View.VISIBLE);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LayoutInflater inflater = this.getLayoutInflater();
      // Inflated without a parent; root becomes the content view once every lookup has succeeded.
      View root = inflater.inflate(R.layout.activity_cal, null, false);
      // Holds the id currently being checked, so after a break it names the view that failed.
      int missingId = R.id.addimg_ll;

      // Every required view must be present; the first missing one is reported below.
      bind: {
         LinearLayout addimgLl = ViewBindings.findChildViewById(root, R.id.addimg_ll);
         if (addimgLl == null) {
            break bind;
         }

         missingId = R.id.calendarView;
         MaterialCalendarView calendarView = ViewBindings.findChildViewById(root, R.id.calendarView);
         if (calendarView == null) {
            break bind;
         }

         missingId = R.id.changedate;
         // changedate, filter_pip and frame are only checked for presence; they are not passed to
         // the binding.
         if (ViewBindings.findChildViewById(root, R.id.changedate) == null) {
            break bind;
         }

         missingId = R.id.chnColor_ll;
         LinearLayout chnColorLl = ViewBindings.findChildViewById(root, R.id.chnColor_ll);
         if (chnColorLl == null) {
            break bind;
         }

         missingId = R.id.chnFilter_ll;
         LinearLayout chnFilterLl = ViewBindings.findChildViewById(root, R.id.chnFilter_ll);
         if (chnFilterLl == null) {
            break bind;
         }

         missingId = R.id.datee_ll;
         LinearLayout dateeLl = ViewBindings.findChildViewById(root, R.id.datee_ll);
         if (dateeLl == null) {
            break bind;
         }

         missingId = R.id.datepick_ll;
         LinearLayout datepickLl = ViewBindings.findChildViewById(root, R.id.datepick_ll);
         if (datepickLl == null) {
            break bind;
         }

         missingId = R.id.datetext;
         TextView datetext = ViewBindings.findChildViewById(root, R.id.datetext);
         if (datetext == null) {
            break bind;
         }

         missingId = R.id.filter_pip;
         if (ViewBindings.findChildViewById(root, R.id.filter_pip) == null) {
            break bind;
         }

         missingId = R.id.filter_rl;
         RelativeLayout filterRl = ViewBindings.findChildViewById(root, R.id.filter_rl);
         if (filterRl == null) {
            break bind;
         }

         missingId = R.id.frame;
         if (ViewBindings.findChildViewById(root, R.id.frame) == null) {
            break bind;
         }

         missingId = R.id.listMenu;
         RelativeLayout listMenu = ViewBindings.findChildViewById(root, R.id.listMenu);
         if (listMenu == null) {
            break bind;
         }

         missingId = R.id.main_ll;
         LinearLayout mainLl = ViewBindings.findChildViewById(root, R.id.main_ll);
         if (mainLl == null) {
            break bind;
         }

         missingId = R.id.main_rl;
         FrameLayout mainRl = ViewBindings.findChildViewById(root, R.id.main_rl);
         if (mainRl == null) {
            break bind;
         }

         missingId = R.id.recycleView;
         RecyclerView recycleView = ViewBindings.findChildViewById(root, R.id.recycleView);
         if (recycleView == null) {
            break bind;
         }

         missingId = R.id.seekBar;
         SeekBar seekBar = ViewBindings.findChildViewById(root, R.id.seekBar);
         if (seekBar == null) {
            break bind;
         }

         missingId = R.id.seekBar_ll;
         LinearLayout seekBarLl = ViewBindings.findChildViewById(root, R.id.seekBar_ll);
         if (seekBarLl == null) {
            break bind;
         }

         missingId = R.id.tick;
         ImageView tick = ViewBindings.findChildViewById(root, R.id.tick);
         if (tick == null) {
            break bind;
         }

         missingId = R.id.transparent_ll;
         LinearLayout transparentLl = ViewBindings.findChildViewById(root, R.id.transparent_ll);
         if (transparentLl == null) {
            break bind;
         }

         missingId = R.id.usrimageview;
         ImageView usrimageview = ViewBindings.findChildViewById(root, R.id.usrimageview);
         if (usrimageview == null) {
            break bind;
         }

         // The root is cast to RelativeLayout, so the layout's top-level element must be a
         // RelativeLayout or a ClassCastException is thrown here.
         this.binding = new CalendarLayoutBinding((RelativeLayout) root, addimgLl, calendarView, chnColorLl, chnFilterLl, dateeLl, datepickLl, datetext, filterRl, listMenu, mainLl, mainRl, recycleView, seekBar, seekBarLl, tick, transparentLl, usrimageview);
         this.setContentView(root);
         // Sets FLAG_FULLSCREEN in both the flags and the mask, which turns fullscreen on for this
         // window.
         this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
         ActionBar actionBar = this.getSupportActionBar();
         if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
         }

         Log.d(this.tag, "setClickListeners");
         CalendarLayoutBinding views = this.binding;
         // Shows any cropped image left in the static field, which is how a crop finished after
         // the earlier instance called finish reaches this screen.
         if (views != null && views.usrimageview != null) {
            views.usrimageview.setImageBitmap(CalendarActivity.cropBitmap);
         }

         views = this.binding;
         if (views != null && views.usrimageview != null) {
            // The image and the date block each get their own PhotoTouchListener instance.
            views.usrimageview.setOnTouchListener(new PhotoTouchListener());
         }

         views = this.binding;
         if (views != null && views.dateeLl != null) {
            views.dateeLl.setOnTouchListener(new PhotoTouchListener());
         }

         views = this.binding;
         if (views != null && views.addimgLl != null) {
            // Tapping the add-image block is handled by PickImageClickListener, which is given
            // this activity.
            views.addimgLl.setOnClickListener(new PickImageClickListener(this));
         }

         views = this.binding;
         if (views != null && views.chnFilterLl != null) {
            // chnFilterLl, transparentLl and tick all route to onClick in this class.
            views.chnFilterLl.setOnClickListener(this);
         }

         views = this.binding;
         if (views != null && views.transparentLl != null) {
            views.transparentLl.setOnClickListener(this);
         }

         views = this.binding;
         if (views != null && views.seekBar != null) {
            // Seek-bar changes go to AlphaSeekBarListener, which is given this activity.
            views.seekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
         }

         views = this.binding;
         if (views != null && views.tick != null) {
            views.tick.setOnClickListener(this);
         }

         // Must be set before the task starts, because doInBackground reads thumbnailHelper. If it
         // is null, the loop enqueues and renders nothing.
         this.thumbnailHelper = new ThumbnailHelper(this);
         this.thumbnailBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.thumbnail);
         // FrameData.init runs before the thumbnail task is executed below, because the task reads
         // FrameData.current.items.
         FrameData.init();
         // The thumbnail strip scrolls sideways.
         LinearLayoutManager defaultLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
         // The layout manager is attached before the task starts; the task's onPostExecute later
         // sets only the adapter.
         views = this.binding;
         RecyclerView thumbnailList;
         if (views != null) {
            thumbnailList = views.recycleView;
         } else {
            thumbnailList = null;
         }

         if (thumbnailList != null) {
            thumbnailList.setLayoutManager(defaultLayoutManager);
         }

         (new ThumbnailLoadTask()).execute(new Void[0]);
         MaterialCalendarView shownCalendar;
         views = this.binding;
         if (views != null) {
            shownCalendar = views.calendarView;
         } else {
            shownCalendar = null;
         }

         if (shownCalendar != null) {
            // The calendar is set up with a blue selection, a hidden top bar (the month is shown
            // in datetext instead), input enabled and paging disabled, so swiping does not change
            // the shown month.
            shownCalendar.setSelectionColor(Color.BLUE);
         }

         views = this.binding;
         if (views != null) {
            shownCalendar = views.calendarView;
         } else {
            shownCalendar = null;
         }

         if (shownCalendar != null) {
            shownCalendar.setTopbarVisible(false);
         }

         views = this.binding;
         if (views != null) {
            shownCalendar = views.calendarView;
         } else {
            shownCalendar = null;
         }

         if (shownCalendar != null) {
            shownCalendar.setEnabled(true);
         }

         views = this.binding;
         if (views != null) {
            shownCalendar = views.calendarView;
         } else {
            shownCalendar = null;
         }

         if (shownCalendar != null) {
            shownCalendar.setPagingEnabled(false);
         }

         // The picker's dialog is assembled here by setting the picker's fields directly. It is
         // created but not shown, and its positive button goes to MonthYearPickerListener.
         MonthYearPickerDialog picker = new MonthYearPickerDialog(this);
         this.monthYearPicker = picker;
         MonthYearPickerListener pickerListener = new MonthYearPickerListener(this);
         Calendar calendar = Calendar.getInstance();
         // Calendar.MONTH runs 0 to 11, matching the month picker's range.
         picker.selectedMonth = calendar.get(Calendar.MONTH);
         int year = calendar.get(Calendar.YEAR);
         int selectedMonth = picker.selectedMonth;
         // The builder uses picker.activity as its context and picker.dialogView as its content.
         Activity pickerActivity = picker.activity;
         (picker.dialogBuilder = new AlertDialog.Builder(pickerActivity, R.style.AlertDialogCustom)).setView(picker.dialogView);
         (picker.monthPicker = (NumberPicker) picker.dialogView.findViewById(R.id.monthNumberPicker)).setDisplayedValues(MonthYearPickerDialog.monthNames);
         // Month values run from 0 to 11, so each value indexes MonthYearPickerDialog.monthNames
         // as the displayed text.
         picker.monthPicker.setMinValue(0);
         picker.monthPicker.setMaxValue(11);
         (picker.yearPicker = (NumberPicker) picker.dialogView.findViewById(R.id.yearNumberPicker)).setMinValue(1900);
         // Years run from 1900 to 2099. The initial values are the current month and year from the
         // device calendar.
         picker.yearPicker.setMaxValue(2099);
         picker.monthPicker.setValue(selectedMonth);
         picker.yearPicker.setValue(year);
         // Stops the soft keyboard from opening to edit the picker text.
         picker.monthPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
         picker.yearPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
         picker.dialogBuilder.setTitle(picker.activity.getString(R.string.alert_dialog_title));
         picker.dialogBuilder.setPositiveButton(picker.activity.getString(R.string.positive_button_text), pickerListener);
         // A null listener means "negative" only closes the dialog.
         picker.dialogBuilder.setNegativeButton(picker.activity.getString(R.string.negative_button_text), null);
         // Marks the picker as built before its dialog is created.
         picker.built = true;
         picker.dialog = picker.dialogBuilder.create();

         Log.d(this.tag, "initMonthYearPickerDialog run : ");
         // The label is the month name, two spaces, then the year. For example, a month value of 2
         // gives "March" followed by two spaces and the year number.
         StringBuilder dateLabel = (new StringBuilder()).append("");
         String[] months = this.monthNames;
         views = this.binding;
         CalendarDay currentDate;
         int month;
         if (views != null && (shownCalendar = views.calendarView) != null && (currentDate = shownCalendar.getCurrentDate()) != null) {
            month = currentDate.getMonth();
         } else {
            month = -1;
         }

         dateLabel = dateLabel.append(months[month]).append("  ");
         views = this.binding;
         Integer shownYear;
         if (views != null && (shownCalendar = views.calendarView) != null && (currentDate = shownCalendar.getCurrentDate()) != null) {
            shownYear = currentDate.getYear();
         } else {
            shownYear = null;
         }

         String dateText = dateLabel.append(shownYear).toString();
         this.photoFilter = new ThumbnailHelper(this);
         views = this.binding;
         TextView dateView;
         if (views != null) {
            dateView = views.datetext;
         } else {
            dateView = null;
         }

         if (dateView != null) {
            dateView.setText(dateText);
         }

         views = this.binding;
         if (views != null && views.chnColorLl != null) {
            // The colour block and the date-pick block get click listeners built with this
            // activity and 0.
            views.chnColorLl.setOnClickListener(new MenuClickListener(this, 0));
         }

         views = this.binding;
         if (views != null && views.datepickLl != null) {
            views.datepickLl.setOnClickListener(new PickerOrMoreAppsClickListener(this, 0));
         }

         // The user image fills its frame before touch gestures move or scale it.
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
         views = this.binding;
         View userImage = null;
         if (views != null) {
            userImage = views.usrimageview;
         }

         if (userImage != null) {
            userImage.setLayoutParams(params);
         }

         this.photoFilter = new ThumbnailHelper(this);
         return;
      }

      // Reached only through a break. The message ends with the resource name of the first missing
      // id; for example, if tick is absent, the name of R.id.tick is appended.
      String missingName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingName));
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      // Inflates menu_cal, which holds the Done item handled below.
      this.getMenuInflater().inflate(R.menu.menu_cal, menu);
      return true;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // Done captures mainRl, saves it as a JPEG, registers it with the media scanner and opens
      // the viewer. It returns true whether or not saving worked.
      if (item.getItemId() == R.id.done) {
         boolean saved = false;
         // A previous capture that was not cleared is recycled and dropped before a new one is
         // taken.
         if (CalendarActivity.screenBitmap != null && !CalendarActivity.screenBitmap.isRecycled()) {
            if (CalendarActivity.screenBitmap != null) {
               CalendarActivity.screenBitmap.recycle();
            }

            CalendarActivity.screenBitmap = null;
         }

         // Capture the framed calendar area as a bitmap.
         try {
            CalendarLayoutBinding views = this.binding;
            FrameLayout mainRl;
            if (views != null) {
               mainRl = views.mainRl;
            } else {
               mainRl = null;
            }

            if (mainRl != null) {
               // The drawing cache is enabled, built, copied and then disabled. createBitmap makes
               // a separate copy so that the captured image is kept after the cache is turned off.
               mainRl.setDrawingCacheEnabled(true);
            }

            views = this.binding;
            if (views != null && views.mainRl != null) {
               views.mainRl.buildDrawingCache();
            }

            views = this.binding;
            Bitmap drawingCache;
            Bitmap capture;
            // If binding, mainRl or the cache is null, capture stays null and the save step below
            // is skipped.
            if (views != null && views.mainRl != null && (drawingCache = views.mainRl.getDrawingCache(true)) != null) {
               capture = Bitmap.createBitmap(drawingCache);
            } else {
               capture = null;
            }

            views = this.binding;
            if (views != null) {
               mainRl = views.mainRl;
            } else {
               mainRl = null;
            }

            if (mainRl != null) {
               mainRl.setDrawingCacheEnabled(false);
            }

            CalendarActivity.screenBitmap = capture;
         } catch (NullPointerException e) {
            e.printStackTrace();
         }

         if (CalendarActivity.screenBitmap != null) {
            String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            // Output goes to a subfolder of the public Pictures directory, whose path is joined by
            // FileNames.buildPath. mkdirs is called each time; its result is ignored when the
            // folder already exists.
            File file = new File(FileNames.buildPath(root, "/velancalendarphoto"));
            file.mkdirs();
            // The timestamp has one-second resolution, so two saves within the same second produce
            // the same name; the existing file is deleted first.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date newDate = new Date();
            String fileName = FileNames.buildName("calendarphoto", sdf.format(newDate), ".jpg");
            Log.d(this.tag, "captureScreen myDir : " + file + " FileName: " + fileName);
            File outFile = new File(file, fileName);
            Log.d(this.tag, "captureScreen 2 file : " + outFile);
            if (outFile.exists()) {
               Log.d(this.tag, "captureScreen 3 file exists : " + file + " FileName: " + fileName);
               outFile.delete();
            }

            FileOutputStream out = null;
            try {
               out = new FileOutputStream(outFile);
               if (CalendarActivity.screenBitmap != null) {
                  // JPEG quality is 90 out of 100.
                  CalendarActivity.screenBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
               }

               out.flush();
               out.close();
               // Cleared only after a successful write, and saved is set only on that path.
               CalendarActivity.screenBitmap = null;
               saved = true;
            } catch (Exception e) {
               e.printStackTrace();
               try { if (out != null) out.close(); } catch (IOException ignored) { }
               Toast.makeText(this.getApplicationContext(), "Error while saving image", Toast.LENGTH_SHORT).show();
            }

            if (saved) {
               String mCurrentPhotoPath = outFile.getPath();
               // The media-scanner broadcast with a file URI makes the new picture visible to
               // gallery apps.
               Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
               File f = new File(mCurrentPhotoPath);
               Uri contentUri = Uri.fromFile(f);
               mediaScanIntent.setData(contentUri);
               this.sendBroadcast(mediaScanIntent);
               Intent intent = new Intent(this, ImageViewerFirst.class);
               // The viewer receives the absolute file path under the key "galaryImage".
               intent.putExtra("galaryImage", mCurrentPhotoPath);
               this.startActivity(intent);
            }
         } else {
            Log.v("TAG", "saveCurrentBitmap returns null");
         }

         return true;
      } else if (item.getItemId() == android.R.id.home) {
         // The Up button finishes at once, without the confirmation that back shows.
         this.finish();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   /**
    * Raw AsyncTask. onPreExecute creates the list on the UI thread, doInBackground fills it, and
    * onPostExecute hands it to the adapter. It reads the outer activity's thumbnailHelper and
    * thumbnailBitmap.
    */
   public final class ThumbnailLoadTask extends AsyncTask {
      /**
       * Rendered thumbnails, in frame order. A null render is skipped, so the list can hold fewer
       * entries than there are frames: for example, three frames with one null render give two
       * entries.
       */
      public ArrayList<Bitmap> bitmaps;

      @Override
      public final Object doInBackground(Object[] params) {
         int n = FrameData.current.items.size();

         for (int index = 0; index < n; ++index) {
            FrameData.FrameItem frameItem = (FrameData.FrameItem) FrameData.current.items.get(index);
            CalendarActivity activity = CalendarActivity.this;
            ThumbnailHelper loader = activity.thumbnailHelper;
            if (loader != null) {
               // Both the helper's item field and the queued task receive the same new
               // ThumbnailItem.
               ThumbnailItem thumbnail = loader.item = FrameData.createThumbnailItem(activity, frameItem);
               TaskQueue queue = loader.taskQueue;
               queue.enqueue(new LoadThumbnailTask(queue, thumbnail));
            }

            activity = CalendarActivity.this;
            loader = activity.thumbnailHelper;
            if (loader != null) {
               // thumbnailHelper is read again, so a null helper only skips this step for the
               // current frame.
               Bitmap rendered = loader.renderThumbnail(activity.thumbnailBitmap);
               if (rendered != null) {
                  ArrayList<Bitmap> list = this.bitmaps;
                  if (list != null) {
                     list.add(rendered);
                  }
               }
            }
         }

         return null;
      }

      @Override
      public final void onPostExecute(Object result) {
         super.onPostExecute((Void) result);
         Log.v(CalendarActivity.this.tag, "Inside Thumbnail onpostexecute");
         // The adapter receives FrameData.current together with the collected bitmaps. It is
         // attached to the list first and given its click handler afterwards.
         ThumbnailAdapter adapter = new ThumbnailAdapter(CalendarActivity.this, FrameData.current, this.bitmaps);
         CalendarLayoutBinding views = CalendarActivity.this.binding;
         RecyclerView thumbnailList;
         if (views != null) {
            thumbnailList = views.recycleView;
         } else {
            thumbnailList = null;
         }

         if (thumbnailList != null) {
            thumbnailList.setAdapter(adapter);
         }

         adapter.setClickHandler(new BitmapLoadCallback(CalendarActivity.this));
      }

      @Override
      public final void onPreExecute() {
         super.onPreExecute();
         // Created here, before doInBackground runs, so the null check in the loop only guards
         // against a task run without this step.
         this.bitmaps = new ArrayList<>();
      }
   }
}
