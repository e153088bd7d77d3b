/*
 * Lists the font files named in TextActivity.fontFileNames, and each row previews its own font.
 * Tapping a row applies that font to the target TextView, but only when the view holds text. A tap
 * also hides the soft keyboard and records the chosen index in the static TextActivity.fontIndex.
 * That leaves the font list and the current choice as static state shared with TextActivity.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetia.android.calendarframes.R;
import com.fenvetia.android.calendarframes.TextActivity;

public final class FontAdapter extends BaseAdapter implements View.OnClickListener {
    public Context mContext;
    public TextView mTextView;
    public int mSize;

    public FontAdapter(Context context, TextView textView) {
        mContext = context;
        mTextView = textView;
        // The count is fixed here, so if fontFileNames is replaced later, getCount still reports
        // the old length.
        mSize = TextActivity.fontFileNames.length;
    }

    @Override
    public final int getCount() {
        return mSize;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh row and loads its Typeface from assets on every call, without reusing
        // the passed-in view.
        Context context = mContext;
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = R.layout.activity_text_font_adapter;
        View itemView = inflater.inflate(layoutId, null);
        int textViewId = R.id.sigleview_textview;
        TextView textView = (TextView) itemView.findViewById(textViewId);
        Context assetContext = mContext;
        String fontPath = TextActivity.fontFileNames[i];
        Typeface typeface = Typeface.createFromAsset(assetContext.getAssets(), fontPath);
        textView.setTypeface(typeface);
        // The view id is the font's index, which onClick reads back to find the same entry in
        // fontFileNames.
        itemView.setId(i);
        itemView.setOnClickListener(this);
        return itemView;
    }

    @Override
    public final void onClick(View view) {
        // Empty text gets no font; the text_enter string shows as a short toast instead.
        if (!mTextView.getText().toString().equalsIgnoreCase("")) {
            int id = view.getId();
            InputMethodManager mgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(mTextView.getWindowToken(), 0);
            String fontPath = TextActivity.fontFileNames[id];
            Typeface typeface;
            typeface = Typeface.createFromAsset(mContext.getAssets(), fontPath);
            // Stored statically so TextActivity can read which font was picked; for example,
            // tapping the third row sets it to 2.
            TextActivity.fontIndex = id;
            mTextView.setTypeface(typeface);
        } else {
            Toast.makeText(mContext, R.string.text_enter, Toast.LENGTH_SHORT).show();
        }
    }
}
