/*
 * Full-screen activity that shows one saved image, whose path arrives as a string extra on the
 * launching intent, and offers share and delete buttons. A tap on a button does not act at once.
 * Instead, onClick plays a fade-in animation on that button and hands an AnimationActionListener
 * the view and this activity. That listener acts when the animation ends, using the imagePath and
 * shareText fields set here in onCreate. The action bar's up arrow leaves the screen.
 */
package com.fenvetia.android.calendarframes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import base.BaseActivity;

public final class ImageViewerSecond extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate from the intent extra, and null when the intent or the extra is absent. The
     * share actions read it to build the file's content Uri.
     */
    public String imagePath;
    public ImageView imageView;
    /**
     * Text attached to the app-specific share intent; built in onCreate from the app name and a
     * store address made from getPackageName().
     */
    public String shareText;

    public final void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View v) {
        // A new animation and a new listener are made for each tap, so each listener holds the
        // view that was actually tapped.
        Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        loadAnimation.setAnimationListener(new AnimationActionListener(v, this));
        v.startAnimation(loadAnimation);
    }

    @SuppressLint({"ResourceAsColor"})
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setElevation(0.0f);
        ActionBar supportActionBar2 = getSupportActionBar();
        supportActionBar2.setDisplayHomeAsUpEnabled(true);
        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        shareText = "Created with the App " + getResources().getString(R.string.all_app_name) + ". You can get it from https://play.google.com/store/apps/details?id=" + getPackageName();
        imageView = (ImageView) findViewById(R.id.viewer);
        Intent intent = getIntent();
        imagePath = intent != null ? intent.getStringExtra("galaryImage") : null;
        Bitmap decodeFile = BitmapFactory.decodeFile(imagePath);
        ImageView imageView2 = imageView;
        // Each view is used only if the layout has it; a missing view is skipped rather than
        // causing a failure.
        if (imageView2 != null) {
            imageView2.setImageBitmap(decodeFile);
        }
        ImageView imageView3 = (ImageView) findViewById(R.id.btn_whatsapp);
        if (imageView3 != null) {
            imageView3.setOnClickListener(this);
        }
        ImageView imageView4 = (ImageView) findViewById(R.id.btn_instagram);
        if (imageView4 != null) {
            imageView4.setOnClickListener(this);
        }
        ImageView imageView5 = (ImageView) findViewById(R.id.btn_more);
        if (imageView5 != null) {
            imageView5.setOnClickListener(this);
        }
        ImageView imageView6 = (ImageView) findViewById(R.id.btn_delete);
        if (imageView6 != null) {
            imageView6.setOnClickListener(this);
        }
    }

    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_viewer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean z;
        // The up arrow in the action bar arrives as android.R.id.home. It is consumed here by
        // returning true; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            finish();
            z = true;
        } else {
            z = super.onOptionsItemSelected(item);
        }
        return z;
    }
}
