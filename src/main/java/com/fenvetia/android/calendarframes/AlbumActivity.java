/*
 * Shows the images in a fixed subfolder of the shared Pictures directory as a grid. On API 33 and
 * later, onCreate loads the file list at once. Earlier versions request the storage write
 * permission through checkPermissions. onCreate then shows a ready interstitial ad and either
 * builds the grid adapter from imageFiles or shows the no-image text. Back and Up both leave with
 * a fade-out.
 */
package com.fenvetia.android.calendarframes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import adsdk.InterstitialAd;

import callback.ActivityBoundListener;

import app.gallery.PremiumGalleryAdapter;
import app.ui.AlbumActivityCallback;

import permissions.PermissionActivity;

import java.io.File;
import java.util.ArrayList;

public final class AlbumActivity extends PermissionActivity {
    /**
     * Raw list of absolute path strings that is handed to the adapter; imagePaths holds the same
     * strings.
     */
    public ArrayList imageFiles;
    public ArrayList<String> imagePaths;
	/**
	 * Grid column count, stored as a static field so every instance shares it.
	 */
	public static int spanCount = 2;
	public String folderPath;
	public TextView emptyView;

	/**
	 * Rebuilds both lists from scratch on each call. mkdirs creates the folder if it is missing.
	 * listFiles returns null when the folder can't be listed, and both lists then stay empty.
	 * Entries follow listFiles order, which is unspecified.
	 */
	public void loadImages() {
		this.imageFiles = new ArrayList();
		this.imagePaths = new ArrayList();
		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(storageDir.getAbsolutePath() + "/velancalendarphoto");
		file.mkdirs();
		// folderPath is later passed to the adapter together with the list.
		this.folderPath = file.getAbsolutePath().toString();
		File[] files = file.listFiles();
		Integer fileCount = files != null ? Integer.valueOf(files.length) : null;
		if (fileCount != null) {
			int count = fileCount.intValue();
			for (int i = 0; i < count; i++) {
				if (this.imageFiles != null) {
					// String.valueOf turns a null path into the text "null" instead of adding a
					// null element.
					this.imageFiles.add(String.valueOf(files != null ? files[i] != null ? files[i].getAbsolutePath() : null : null));
				}
				if (this.imagePaths != null) {
					this.imagePaths.add(String.valueOf(files != null ? files[i] != null ? files[i].getAbsolutePath() : null : null));
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		FragmentManager fragmentManager = getFragmentManager();
		// Back leaves the activity only when the platform fragment back stack is empty; otherwise
		// it pops one entry.
		if (fragmentManager.getBackStackEntryCount() == 0) {
			super.onBackPressed();
			overridePendingTransition(0, android.R.anim.fade_out);
			return;
		}
		fragmentManager.popBackStack();
	}

	public RecyclerView recyclerView;

	// Called by AlbumActivityCallback once the storage permission is held.
	public void onPermissionGranted() {
		loadImages();
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_multi_photo_premium);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		this.emptyView = (TextView) findViewById(R.id.tvNoImage);
		boolean atLeastApi33 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
		// On API 33 and later, no storage permission is requested, so the images load immediately.
		if (atLeastApi33) {
			loadImages();
		} else {
			// Older versions ask for the storage permission first.
			this.permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
			this.permissionHandler = new AlbumActivityCallback(this);
			checkPermissions();
		}
		AdManager adManager = new AdManager(this);
		// loadedAd is a static slot on AdManager. When it holds an ad, the ad is shown and loadAd
		// is called on the new manager.
		InterstitialAd ad = AdManager.loadedAd;
		if (ad != null) {
			ad.show(this);
			adManager.loadAd();
		}
		// The grid is set up only here, from whatever imageFiles holds at this point. If the list
		// is null, neither the grid nor the no-image text changes.
		ArrayList arrayList = this.imageFiles;
		if (arrayList != null) {
			if (arrayList.size() > 0) {
				PremiumGalleryAdapter recyclerAdapter = new PremiumGalleryAdapter(this, this.imageFiles, this.folderPath);
				GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
				TextView textView = emptyView;
				if (textView != null) {
					textView.setVisibility(View.GONE);
				}
				RecyclerView recyclerView = this.recyclerView;
				if (recyclerView != null) {
					recyclerView.setLayoutManager(gridLayoutManager);
				}
				RecyclerView recyclerView2 = this.recyclerView;
				if (recyclerView2 != null) {
					recyclerView2.setAdapter(recyclerAdapter);
				}
				RecyclerView recyclerView3 = this.recyclerView;
				if (recyclerView3 != null) {
					recyclerView3.invalidate();
				}
				recyclerAdapter.listener = new ActivityBoundListener(this);
				return;
			}
			// Reached with an empty, non-null list: the no-image text is shown and the grid is
			// hidden.
			TextView textView2 = emptyView;
			if (textView2 != null) {
				textView2.setVisibility(View.VISIBLE);
			}
			RecyclerView recyclerView4 = recyclerView;
			if (recyclerView4 != null) {
				recyclerView4.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Up finishes the activity with the same fade-out as Back and does not pop fragments.
		if (menuItem.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(0, android.R.anim.fade_out);
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}
}
