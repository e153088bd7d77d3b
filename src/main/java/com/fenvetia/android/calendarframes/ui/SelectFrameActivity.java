/*
 * Screen where the user picks a frame from Monthly and Yearly tabs and then chooses an image to
 * put in it. A tap on a frame stores its position and type in static fields. It then asks for an
 * image through the photo picker, or through a GET_CONTENT chooser when no picker is available.
 * Either result path passes the chosen Uri through the static EditActivity.sourceUri, and the
 * stored position and type as extras, to EditActivity, and then closes this screen. The two
 * fragments share one click listener and sit in a FramePagerAdapter shown by a ViewPager with its
 * tabs.
 */
package com.fenvetia.android.calendarframes.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenvetia.android.calendarframes.EditActivity;
import com.fenvetia.android.calendarframes.R;

import adapters.FramePagerAdapter;
import databinding.ActivitySelectFrameBinding;
import frames.MonthlyFramesFragment;
import frames.YearlyFramesFragment;
import app.gallery.FrameGalleryAdapter;

public final class SelectFrameActivity extends AppCompatActivity {
    /** The GET_CONTENT chooser used when there is no photo picker. */
    private static final int CHOOSE_PHOTO_REQUEST = 200;

    /**
     * Set in onCreate once the tab layout and the view pager have been found.
     */
    public ActivitySelectFrameBinding frameBinding;
    /**
     * Both fragments are created with the activity and are given the shared listener in onCreate,
     * before paging starts.
     */
    public final YearlyFramesFragment yearlyFragment = new YearlyFramesFragment();
    public final MonthlyFramesFragment monthlyFragment = new MonthlyFramesFragment();

    /**
     * Static so that the picker callback and onActivityResult, which run after the tap, can still
     * read which frame was tapped.
     */
    public static int framePosition;
    public static int frameType;

    /**
     * Shared by both fragments; it records the tapped frame, then starts image selection.
     */
    public final FrameGalleryAdapter.OnItemClickListener itemClickListener = new FrameGalleryAdapter.OnItemClickListener() {
        @Override
        public final void onItemClick(int position, int type) {
            SelectFrameActivity.framePosition = position;
            SelectFrameActivity.frameType = type;
            // On API 33 and above with the picker present, and on older versions when the picker
            // is reported available, the same image-only request is launched; only a missing
            // picker leads to the chooser.
            if (Build.VERSION.SDK_INT >= 33 && ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable()) {
                SelectFrameActivity.this.pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
                return;
            }
            if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable()) {
                SelectFrameActivity.this.pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } else {
                // Without the photo picker, fall back to a content chooser handled in onActivityResult
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Request code 200 ties the result to the matching branch in onActivityResult
                // below.
                SelectFrameActivity.this.startActivityForResult(Intent.createChooser(intent, "Choose a Picture "), CHOOSE_PHOTO_REQUEST);
            }
        }
    };

    /**
     * Registered in the constructor, before the activity starts, as the activity result API
     * requires.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;

    public SelectFrameActivity() {
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri uri) {
                // A null Uri means the picker was cancelled, and the user stays on this screen.
                if (uri != null) {
                    SelectFrameActivity activity = SelectFrameActivity.this;
                    EditActivity.sourceUri = uri;
                    Intent intent = new Intent(activity, EditActivity.class);
                    intent.putExtra(EditActivity.itemPositionKey, SelectFrameActivity.framePosition);
                    intent.putExtra(EditActivity.itemTypeKey, SelectFrameActivity.frameType);
                    // Position and type come from the static fields the click stored. finish()
                    // then removes this screen from the back stack, so Back from the editor does
                    // not return here.
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("SelectFrameActivity","onActivityResult requestCode: " + requestCode);
        // Only a successful result for code 200 is handled. The Uri, which is null if data is
        // missing, goes through the same static field and extras as the picker path.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_PHOTO_REQUEST) {
                Log.d("SelectFrameActivity","onActivityResult data: " + (data != null ? data.getData() : null));
                EditActivity.sourceUri = data != null ? data.getData() : null;
                Intent intent2 = new Intent(this, EditActivity.class);
                intent2.putExtra(EditActivity.itemPositionKey, SelectFrameActivity.framePosition);
                intent2.putExtra(EditActivity.itemTypeKey, SelectFrameActivity.frameType);
                startActivity(intent2);
                finish();
            }
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        ActionBar supportActionBar2 = this.getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setElevation(0.0f);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_select_frame, null, false);
        // id tracks the view being looked up, so the exception names whichever of the two views is
        // missing first.
        int id = R.id.tabLayout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabLayout);
        if (tabLayout != null) {
            id = R.id.viewPager;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, R.id.viewPager);
            if (viewPager != null) {
                this.frameBinding = new ActivitySelectFrameBinding((ConstraintLayout) view, tabLayout, viewPager);
                setContentView(frameBinding.root);
                // The tabs are linked before the adapter is set. setupWithViewPager watches for
                // adapter changes and fills in the tabs when setAdapter runs below.
                frameBinding.tabLayout.setupWithViewPager(frameBinding.viewPager);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FramePagerAdapter pagerAdapter = new FramePagerAdapter(fragmentManager);

                // The listeners are attached before the fragments go into the adapter.
                monthlyFragment.onItemClickListener = itemClickListener;
                yearlyFragment.onItemClickListener = itemClickListener;

                // Fragments and titles are appended in matching order: Monthly at index 0, Yearly
                // at index 1.
                pagerAdapter.fragments.add(monthlyFragment);
                pagerAdapter.titles.add("Monthly");

                if (yearlyFragment != null) {
                    pagerAdapter.fragments.add(yearlyFragment);
                }
                pagerAdapter.titles.add("Yearly");

                frameBinding.viewPager.setAdapter(pagerAdapter);
                return;
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean z;
        // The up arrow closes this screen; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            // No enter animation for the screen being returned to, and a fade-out for this one.
            overridePendingTransition(0, android.R.anim.fade_out);
            z = true;
        } else {
            z = super.onOptionsItemSelected(item);
        }

        return z;
    }
}
