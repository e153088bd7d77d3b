package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetia.android.calendarframes.ui.HomeActivity;

/**
 * Click handler shared by two screens; {@code index} selects the action: 1 is the viewer's plus
 * button, 2 is Home's rate us.
 */
public final class IndexedClickListener implements View.OnClickListener {

    /**
     * Any value other than 2 acts as 1.
     */
    public final int index;

    public final AppCompatActivity owner;

    public IndexedClickListener(int index, AppCompatActivity owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (index == 2) {
            // This app's own store page.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needs an app that handles market: links; with none, startActivity throws
            // ActivityNotFoundException.
            intent.setData(Uri.parse("market://details?id=" + owner.getPackageName()));
            owner.startActivity(intent);
        } else {
            // The viewer's plus button: back to the start screen for a new picture.
            Intent intent = new Intent(owner, HomeActivity.class);
            // Clears the screens above an existing Home instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.startActivity(intent);
        }
    }
}
