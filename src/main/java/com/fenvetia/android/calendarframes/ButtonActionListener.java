/*
 * Runs a button's action when that button's animation ends, choosing it by the view's id. Delete
 * asks for confirmation, share opens a system chooser, and two buttons send the image to one fixed
 * app package each. The share paths turn ImageViewerFirst.imagePath into a content URI through the
 * app's FileProvider authority. If a target package is missing, a toast appears and a market:
 * store page is opened when some app handles that link. The repeat and start callbacks do nothing.
 */
package com.fenvetia.android.calendarframes;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import actions.CancelDeleteListener;
import actions.DeleteImageListener;

import java.io.File;

public final class ButtonActionListener implements Animation.AnimationListener {
    /**
     * The animated button; only its id is read, to pick the action.
     */
    public final View view;
    public final ImageViewerFirst first;

    public ButtonActionListener(View view, ImageViewerFirst first) {
        this.view = view;
        this.first = first;
    }

    @Override
    @SuppressLint("NewApi")
    public void onAnimationEnd(Animation animation) {
        // Ids other than the four cases match nothing and do nothing.
        switch(view.getId()) {
            case R.id.btn_delete:
                // Deletion happens only through DeleteImageListener after the user confirms.
                first.showAlertDialog(first, first.getString(R.string.alert_confirm_delete), first.getString(R.string.alert_delete), first.getString(R.string.alert_positive_yes), first.getString(R.string.alert_negative_no), new DeleteImageListener(first), new CancelDeleteListener());
                break;
            case R.id.btn_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The authority must match a provider declared in the manifest, and the file must
                // lie under one of that provider's configured paths; otherwise getUriForFile
                // throws IllegalArgumentException.
                Uri imageUri = FileProvider.getUriForFile(first, "com.fenvetia.android.calendarframes.provider", new File(first.imagePath));
                intent.setType("image/jpg");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The chooser lists every app that accepts an image/jpg ACTION_SEND, under a
                // literal title.
                first.startActivity(Intent.createChooser(intent, "Share Image using"));
                break;
            case R.id.btn_whatsapp:
                Intent whatsappIntent = new Intent();
                whatsappIntent.setAction(Intent.ACTION_SEND);
                // setPackage restricts the intent to that one package. If the package isn't
                // installed, startActivity throws ActivityNotFoundException, which is handled
                // below.
                whatsappIntent.setPackage("com.whatsapp");
                // Adds the promo text that ImageViewerFirst.onCreate builds.
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, first.shareText);
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(first, "com.fenvetia.android.calendarframes.provider", new File(first.imagePath)));
                whatsappIntent.setType("image/*");
                // Lets the receiving app read the content URI without holding a storage permission
                // of its own.
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    first.startActivity(whatsappIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(first.getApplicationContext(), R.string.newshare_whatsapp, Toast.LENGTH_SHORT).show();
                    Intent whatsappStoreIntent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK opens the store view in its own task.
                    whatsappStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    whatsappStoreIntent.setData(Uri.parse("market://details?id=com.whatsapp"));
                    try {
                        first.startActivity(whatsappStoreIntent);
                    } catch (ActivityNotFoundException noStore) {
                        // No app store either: the message above is all the user gets.
                    }
                }
                break;
            case R.id.btn_instagram:
                Intent instagramIntent = new Intent();
                instagramIntent.setAction(Intent.ACTION_SEND);
                // Same flow as the branch above, except that no promo text is attached and the
                // missing-app message is a literal string rather than a resource.
                instagramIntent.setPackage("com.instagram.android");
                instagramIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(first, "com.fenvetia.android.calendarframes.provider", new File(first.imagePath)));
                instagramIntent.setType("image/*");
                instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    first.startActivity(instagramIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(first.getApplicationContext(), " Please install Instagram to continue.", Toast.LENGTH_SHORT).show();
                    Intent instagramStoreIntent = new Intent(Intent.ACTION_VIEW);
                    instagramStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    instagramStoreIntent.setData(Uri.parse("market://details?id=com.instagram.android"));
                    try {
                        first.startActivity(instagramStoreIntent);
                    } catch (ActivityNotFoundException noStore) {
                        // No app store either: the message above is all the user gets.
                    }
                }
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
