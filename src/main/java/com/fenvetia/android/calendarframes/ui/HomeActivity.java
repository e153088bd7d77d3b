/*
 * Start screen that binds its layout, wires the home tiles to their click listeners, asks for
 * storage permission and runs a startup task. Chosen images reach the editing screens through
 * static Uri fields on the target class rather than through intent extras. The two launchers
 * registered in the constructor store their result in CropActivity.imageUri and start
 * CropActivity. onActivityResult handles request code 200 by storing into EditActivity.sourceUri
 * and starting EditActivity. Back must be pressed twice within three seconds to leave, which
 * backPressedOnce tracks.
 */
package com.fenvetia.android.calendarframes.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenvetia.android.calendarframes.CropActivity;
import com.fenvetia.android.calendarframes.EditActivity;
import com.fenvetia.android.calendarframes.R;

import app.ui.MenuClickListener;
import app.ui.PickerOrMoreAppsClickListener;
import databinding.ActivityHomeBinding;
import frames.AnyYearCalendarClickListener;
import frames.YearCalendarClickListener;
import home.StoragePermissionCallback;
import listeners.IndexedClickListener;
import permissions.PermissionActivity;
import startup.StartupTask;

public final class HomeActivity extends PermissionActivity {
    /**
     * Photo-picker launcher. Its callback acts only on a non-null Uri, so cancelling the picker
     * does nothing.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> cropLauncher;
    /**
     * True from a first Back press until the reset posted three seconds later runs.
     */
    public boolean backPressedOnce;
    /**
     * Launcher for an activity started for a result; its callback, registered in the constructor,
     * acts only on RESULT_OK.
     */
    public ActivityResultLauncher<Intent> chooserLauncher;
    /**
     * Set in onCreate once every required view has been found.
     */
    public ActivityHomeBinding homeBinding;

    /**
     * Both launchers are registered during construction, because the activity result API requires
     * registration before the activity is started.
     */
    public HomeActivity() {
        cropLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri uri) {
                if (uri != null) {
                    Context context = HomeActivity.this;
                    CropActivity.imageUri = uri;
                    // The Uri is passed through the static field, not as an intent extra, and it
                    // is assigned before CropActivity is started.
                    context.startActivity(new Intent(context, CropActivity.class));
                }
            }
        });
        chooserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // On success the returned data Uri, possibly null, is handed to CropActivity.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    CropActivity.imageUri = data != null ? data.getData() : null;
                    Intent intent = new Intent(HomeActivity.this, CropActivity.class);
                    HomeActivity.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * Handles the older startActivityForResult path. Only RESULT_OK with request code 200 leads
     * anywhere: the data Uri, possibly null, goes to the static EditActivity.sourceUri before
     * EditActivity starts. Any other code only reaches the superclass.
     */
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == Activity.RESULT_OK) {
            if (i == 200) {
                Log.d("HomeActivity", "onActivityResult data: " + (intent != null ? intent.getData() : null));
                EditActivity.sourceUri = intent != null ? intent.getData() : null;
                Intent intent2 = new Intent(this, EditActivity.class);
                startActivity(intent2);
            }
        }
    }

    public final void onBackPressed() {
        // Second press while the flag is still set: the normal Back behaviour closes the screen.
        if (this.backPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, "Tap Back again to exit", Toast.LENGTH_SHORT).show();
        // Posted on the main looper, so the reset runs on the UI thread, like the press itself.
        // For example, Back at 0 s shows the toast and Back at 2 s exits, but Back at 4 s finds
        // the flag cleared and shows the toast again.
        new Handler(Looper.getMainLooper()).postDelayed(() -> this.backPressedOnce = false, 3000);
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the view is attached by setContentView only after every
        // required child has been found.
        View view = this.getLayoutInflater().inflate(R.layout.activity_home, null, false);
        // id always holds the view being checked, so the exception at the end names the first
        // missing one. For example, if layoutAlbum is absent, the chain stops with id =
        // R.id.layoutAlbum.
        int id = R.id.clAnyYearCalendarView;
        LinearLayout clAnyYearCalendarView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.clAnyYearCalendarView);
        if (clAnyYearCalendarView != null) {
            id = R.id.clHomeButtons;
            if (ViewBindings.findChildViewById(view, R.id.clHomeButtons) != null) {
                id = R.id.clHomeMainButtons;
                if (ViewBindings.findChildViewById(view, R.id.clHomeMainButtons) != null) {
                    id = R.id.clYearCalendarView;
                    LinearLayout clYearCalendarView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.clYearCalendarView);
                    if (clYearCalendarView != null) {
                        id = R.id.ivAnyYearlyCalendarView;
                        // Several views are only checked for presence and not kept; the binding
                        // stores the root and the five clickable layouts.
                        if (ViewBindings.findChildViewById(view, R.id.ivAnyYearlyCalendarView) != null) {
                            id = R.id.ivYearlyCalendarView;
                            if (ViewBindings.findChildViewById(view, R.id.ivYearlyCalendarView) != null) {
                                id = R.id.layoutAlbum;
                                LinearLayout layoutAlbum = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutAlbum);
                                if (layoutAlbum != null) {
                                    id = R.id.layoutMoreApps;
                                    LinearLayout layoutMoreApps = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutMoreApps);
                                    if (layoutMoreApps != null) {
                                        id = R.id.layoutRateUs;
                                        LinearLayout layoutRateUs = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutRateUs);
                                        if (layoutRateUs != null) {
                                            id = R.id.tvAnyYearlyCalendarView;
                                            if (ViewBindings.findChildViewById(view, R.id.tvAnyYearlyCalendarView) != null) {
                                                id = R.id.tvHeader;
                                                if (ViewBindings.findChildViewById(view, R.id.tvHeader) != null) {
                                                    id = R.id.tvYearlyCalendarView;
                                                    if (ViewBindings.findChildViewById(view, R.id.tvYearlyCalendarView) != null) {
                                                        // The root must be a ConstraintLayout; the cast
                                                        // throws ClassCastException otherwise.
                                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                        this.homeBinding = new ActivityHomeBinding(rootLayout, clAnyYearCalendarView,
                                                                clYearCalendarView, layoutAlbum, layoutMoreApps, layoutRateUs);
                                                        this.setContentView(rootLayout);
                                                        // Each clickable layout gets its own listener object
                                                        // built around this activity, so the tile's action
                                                        // runs against this screen.
                                                        if (homeBinding != null && homeBinding.clAnyYearCalendarView != null) {
                                                            homeBinding.clAnyYearCalendarView.setOnClickListener(new AnyYearCalendarClickListener(this));
                                                        }
                                                        if (homeBinding != null && homeBinding.clYearCalendarView != null) {
                                                            homeBinding.clYearCalendarView.setOnClickListener(new YearCalendarClickListener(this));
                                                        }
                                                        if (homeBinding != null && homeBinding.layoutRateUs != null) {
                                                            homeBinding.layoutRateUs.setOnClickListener(new IndexedClickListener(2, this));
                                                        }
                                                        if (homeBinding != null && homeBinding.layoutAlbum != null) {
                                                            homeBinding.layoutAlbum.setOnClickListener(new MenuClickListener(this, 2));
                                                        }
                                                        if (homeBinding != null && homeBinding.layoutMoreApps != null) {
                                                            homeBinding.layoutMoreApps.setOnClickListener(new PickerOrMoreAppsClickListener(this, 1));
                                                        }
                                                        // The inherited permission fields are filled in just
                                                        // before checkPermissions() runs, with the storage
                                                        // write permission as the single entry.
                                                        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                                        permissionHandler = new StoragePermissionCallback();
                                                        checkPermissions();
                                                        // run() is called directly, so the startup task
                                                        // executes right here in onCreate, after the layout
                                                        // and the permission check are set up.
                                                        new StartupTask(this).run();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a required child is missing; getResourceName turns id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
