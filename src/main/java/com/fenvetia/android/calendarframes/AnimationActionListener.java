/*
 * Runs the action behind a tapped button in the image viewer once that button's click animation
 * finishes, and picks the action by the view's id. A delete tap opens a yes/no confirmation
 * dialog. The two app-specific share taps each build an ACTION_SEND intent aimed at one package,
 * carrying a content Uri for the viewer's imagePath, and fall back to a store page when that app
 * is absent. The remaining tap opens the system share chooser. The viewer activity supplies the
 * context, the file path and the share text, and is also what starts each intent.
 */
package com.fenvetia.android.calendarframes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import actions.CancelDeleteListener;
import actions.DeleteImageListener;

public final class AnimationActionListener implements Animation.AnimationListener {
    /**
     * The button whose animation this listener watches; only its id is read, to choose the action.
     */
    public final View view;
    /**
     * Activity used as the Context for strings, FileProvider and startActivity, and the source of
     * imagePath and shareText.
     */
    public final ImageViewerSecond imageViewer;

    public final void onAnimationEnd(Animation arg0) {
        // An id matching no case falls through the switch, and nothing happens.
        switch (view.getId()) {
            case R.id.btn_delete:
                ImageViewerSecond imageViewerSecond = imageViewer;
                // This only builds the dialog. The image is removed later, by DeleteImageListener,
                // if the user picks the positive button; the negative button gets
                // CancelDeleteListener.
                imageViewerSecond.showAlertDialog(
                        imageViewerSecond,
                        imageViewerSecond.getString(R.string.alert_confirm_delete),
                        imageViewerSecond.getString(R.string.alert_delete),
                        imageViewerSecond.getString(R.string.alert_positive_yes),
                        imageViewerSecond.getString(R.string.alert_negative_no),
                        new DeleteImageListener(imageViewerSecond),
                        new CancelDeleteListener());
                return;
            case R.id.btn_whatsapp:
                imageViewerSecond = imageViewer;
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_SEND);
                // With a package set, the intent can reach only that one app, so when the app is
                // not installed startActivity throws ActivityNotFoundException and the catch below
                // runs.
                intent1.setPackage("com.whatsapp");
                intent1.putExtra(Intent.EXTRA_TEXT, imageViewerSecond.shareText);
                // FileProvider turns the file path into a content Uri. The authority string has to
                // match a provider declared by the app, and a path outside that provider's
                // configured roots makes getUriForFile throw IllegalArgumentException.
                intent1.putExtra(
                        Intent.EXTRA_STREAM, FileProvider.getUriForFile(imageViewerSecond, "com.fenvetia.android.calendarframes.provider", new File(imageViewerSecond.imagePath)));
                intent1.setType("image/*");
                // Lets the receiving app read the content Uri without file access of its own.
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    imageViewerSecond.startActivity(intent1);
                } catch (ActivityNotFoundException unused) {
                    // WhatsApp is missing: point the user to its store page
                    Toast.makeText(imageViewerSecond.getApplicationContext(), R.string.newshare_whatsapp, Toast.LENGTH_SHORT).show();
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The market scheme is handled by an installed app store, if there is one; the
                    // page is looked up by the same package name the share targeted.
                    intent2.setData(Uri.parse("market://details?id=com.whatsapp"));
                    try {
                        imageViewerSecond.startActivity(intent2);
                    } catch (ActivityNotFoundException noStore) {
                        // No app store either: the message above is all the user gets.
                    }
                    return;
                }
                return;
            case R.id.btn_instagram:
                imageViewerSecond = imageViewer;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage("com.instagram.android");
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(imageViewerSecond, "com.fenvetia.android.calendarframes.provider", new File(imageViewerSecond.imagePath)));
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    imageViewerSecond.startActivity(intent);
                } catch (ActivityNotFoundException unused2) {
                    // Same fallback as the previous case, except the message is a literal string
                    // rather than a string resource.
                    Toast.makeText(imageViewerSecond.getApplicationContext(), "Please install Instagram to continue", Toast.LENGTH_SHORT).show();
                    Intent intent3 = new Intent(Intent.ACTION_VIEW);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent3.setData(Uri.parse("market://details?id=com.instagram.android"));
                    try {
                        imageViewerSecond.startActivity(intent3);
                    } catch (ActivityNotFoundException noStore) {
                        // No app store either: the message above is all the user gets.
                    }
                }
                return;
            case R.id.btn_more:
                imageViewerSecond = imageViewer;
                Intent intent6 = new Intent(Intent.ACTION_SEND);
                // No target package is set here, so the chooser lists every app that accepts this
                // send intent.
                Uri uri = FileProvider.getUriForFile(imageViewerSecond, "com.fenvetia.android.calendarframes.provider", new File(imageViewerSecond.imagePath));

                intent6.setType("image/jpg");
                intent6.putExtra(Intent.EXTRA_STREAM, uri);
                // createChooser wraps the send intent so the user picks the receiving app each
                // time, under the given title.
                imageViewerSecond.startActivity(Intent.createChooser(intent6, "Share Image using"));
                return;
        }
    }

    /**
     * Nothing to do when the animation starts or repeats; only its end triggers an action.
     */
    public final void onAnimationRepeat(Animation arg0) {
    }

    public final void onAnimationStart(Animation arg0) {
    }

    public AnimationActionListener(View view, ImageViewerSecond imageViewer) {
        this.view = view;
        this.imageViewer = imageViewer;
    }
}
