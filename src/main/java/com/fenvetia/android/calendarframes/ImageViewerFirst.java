/*
 * Full-screen viewer for one saved image whose path arrives in the galaryImage intent extra.
 * onCreate stores that path and a URI parsed from it, builds the promo text, and wires the delete,
 * share and two app-specific buttons to one shared click listener. It wires the plus image to an
 * IndexedClickListener with index 1. ButtonActionListener reads imagePath and shareText when
 * sharing. A ready interstitial ad is shown as in AlbumActivity, and the menu offers Up plus a
 * home item that starts HomeActivity.
 */
package com.fenvetia.android.calendarframes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import ads.AdManager;
import adsdk.InterstitialAd;

import app.ui.ImageViewerClickListener;

import base.BaseActivity;

import com.fenvetia.android.calendarframes.ui.HomeActivity;

import listeners.IndexedClickListener;

public final class ImageViewerFirst extends BaseActivity {

	public ImageView imageView;

	/**
	 * Created along with the activity, so one instance serves all four action buttons.
	 */
	public final ImageViewerClickListener actionClickListener = new ImageViewerClickListener(this);

	public final IndexedClickListener plusClickListener = new IndexedClickListener(1, this);

	public Uri imageUri;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, android.R.anim.fade_out);
	}

	/**
	 * The raw string from the extra. It is parsed as a URI for display and wrapped as a file path
	 * when sharing.
	 */
	public String imagePath;
	public String shareText;

	@SuppressLint("ResourceAsColor")
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_new_share);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setElevation(0.0f);
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StringBuilder shareBuilder = new StringBuilder("Created with the App ");
		shareBuilder.append(getResources().getString(R.string.all_app_name));
		shareBuilder.append(". You can get it from ");
		shareBuilder.append("https://play.google.com/store/apps/details?id=");
		shareBuilder.append(getPackageName());
		// The result reads "Created with the App", then the app name, then the store details link
		// ending in this package name.
		this.shareText = String.valueOf(shareBuilder);
		// The extra must be present, because Uri.parse throws on a null string.
		this.imagePath = getIntent().getStringExtra("galaryImage");
		this.imageUri = Uri.parse(this.imagePath);
		ImageView imageView = (ImageView) findViewById(R.id.user_img);
		this.imageView = imageView;
		if (imageView != null) {
			imageView.setImageURI(this.imageUri);
		}
		findViewById(R.id.btn_delete).setOnClickListener(this.actionClickListener);
		findViewById(R.id.btn_instagram).setOnClickListener(this.actionClickListener);
		findViewById(R.id.btn_whatsapp).setOnClickListener(this.actionClickListener);
		findViewById(R.id.btn_share).setOnClickListener(this.actionClickListener);
		findViewById(R.id.plus_img).setOnClickListener(this.plusClickListener);
		AdManager adManager = new AdManager(this);
		InterstitialAd ad = AdManager.loadedAd;
		if (ad != null) {
			ad.show(this);
			adManager.loadAd();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_viewer_home, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		int itemId = menuItem.getItemId();
		if (itemId != android.R.id.home) {
			if (itemId == R.id.menu_home) {
				// Starts HomeActivity with CLEAR_TOP and CLEAR_TASK set; this activity does not
				// call finish here, and the item reports as handled.
				Intent intent = new Intent(this, HomeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				return true;
			}
			return super.onOptionsItemSelected(menuItem);
		}
		// Up finishes the activity with the same fade-out as Back.
		finish();
		overridePendingTransition(0, android.R.anim.fade_out);
		return true;
	}
}
