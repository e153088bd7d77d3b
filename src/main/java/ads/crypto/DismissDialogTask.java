/*
 * A timer task that, when it fires, closes the given dialog, cancels its timer so no further runs
 * happen, then calls the listener if one was given.
 */
package ads.crypto;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Dismisses the dialog, stops the timer and notifies the listener.
 */
public final class DismissDialogTask extends TimerTask {
  public final AlertDialog dialog;
  public final Timer timer;
  public final overlay.DialogListener listener;

  public DismissDialogTask(AlertDialog dialog, Timer timer, overlay.DialogListener listener) {
    this.dialog = dialog;
    this.timer = timer;
    this.listener = listener;
  }

  @Override
  public final void run() {
    dialog.dismiss();
    timer.cancel();
    // A null listener is allowed and simply skipped.
    if (listener != null) {
      listener.onDialogDismissed();
    }
  }
}
