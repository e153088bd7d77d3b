/*
 * Drives the Edit and Text screens together to check how text stickers are created, changed, moved
 * and removed. Edit starts Text for a result; openText builds Text from that intent, and helpers
 * fill its text dialog, colour wheel and font list. done() then presses Done and delivers Text's
 * result back to Edit under the same request. Stickers are then found among the overlay's children
 * and touched with synthetic events from TestSupport.touch. Edit's companion sticker list,
 * selected sticker, edit flag and TextActivity.fontIndex are static state shared by both screens,
 * so they are reset before each test.
 */
package com.fenvetia.android.calendarframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import colorpicker.ColorPickerDialog;
import colorpicker.ColorWheelView;
import stickerview.StickerView;

/** The Text screen and the text stickers on Edit. */
@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    /**
     * Holds the photo file written by openEdit; the rule deletes it after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by openEdit; tests that never call it work on a Text screen alone.
     */
    private EditActivity edit;
    /**
     * The intent Edit last started for a result, kept so done() can deliver Text's result to the
     * request that started it.
     */
    private Intent textIntent;

    /**
     * These static fields outlive a single test, so each one goes back to its starting value: no
     * stickers, none selected, a flag of 0 (new text) and the first font.
     */
    @Before
    public void reset() {
        EditActivity.Companion.getStickerViews().clear();
        EditActivity.Companion.setSelectedSticker(null);
        EditActivity.Companion.setTextEditFlag(0);
        TextActivity.fontIndex = 0;
    }

    private static void idle() {
        // Moves the main looper's clock on by 50 ms, which also runs tasks posted with a short
        // delay, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    private void openEdit() throws Exception {
        // A 200x200 grey photo with no red or blue pixels, so the red checks on stickers cannot
        // pass on the photo alone.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo Uri must be set before Edit is built, because that static field is how Edit
        // gets its photo.
        EditActivity.sourceUri = Uri.fromFile(file);
        edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
    }

    /** Opens Text on the intent Edit last started for a result. */
    private TextActivity openText() {
        // Takes the pending request off the queue, so a second call with no new start gets null
        // and fails.
        textIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(TextActivity.class.getName(), textIntent.getComponent().getClassName());
        TextActivity text = Robolectric.buildActivity(TextActivity.class, textIntent).setup().get();
        idle();
        return text;
    }

    /**
     * Depth-first search that checks the root itself, then each child in order; it returns the
     * first match or null when the tree has none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the preview, types into the text dialog and presses OK. */
    private static void enterText(TextActivity text, String value) {
        text.findViewById(R.id.txtpreview).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        find(dialog.getWindow().getDecorView(), EditText.class).setText(value);
        // Confirms the entry with the dialog's positive button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickColour(TextActivity text, int colour) {
        shadowOf(text).clickMenuItem(R.id.colorpicker);
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Sets the colour on the wheel directly instead of dragging on it, then confirms with OK.
        dialog.picker.setColor(colour);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickFont(TextActivity text, int position) {
        ListView fonts = text.findViewById(R.id.font_listview);
        // The click goes to a row built by the adapter, so it reaches that row's own listener, not
        // the ListView's item-click listener.
        fonts.getAdapter().getView(position, null, fonts).performClick();
    }

    private static TextView preview(TextActivity text) {
        return text.findViewById(R.id.txtpreview);
    }

    /** Done on Text, then its result delivered to Edit; returns Edit's newest sticker. */
    private StickerView done(TextActivity text) {
        shadowOf(text).clickMenuItem(R.id.done);
        // Done must close Text with RESULT_OK; done() then hands over the result intent Text set.
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        shadowOf(edit).receiveResult(textIntent, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        idle();
        // Edit adds the new sticker as the overlay's last child, so the view at index count - 1 is
        // the sticker just made.
        return (StickerView) overlay().getChildAt(overlay().getChildCount() - 1);
    }

    private StickerView addSticker(String value) throws Exception {
        edit.findViewById(R.id.text_btn).performClick();
        TextActivity text = openText();
        enterText(text, value);
        return done(text);
    }

    private RelativeLayout overlay() {
        return edit.binding.overlay;
    }

    /** A tap on the overlay at (x, y), dispatched to whichever sticker takes it. */
    private void tap(float x, float y) {
        // A down and an up at the same point with no move between them, so the sticker treats it
        // as a tap, not a drag.
        overlay().dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_DOWN, x, y));
        overlay().dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_UP, x, y));
        idle();
    }

    private static boolean hasPixel(Bitmap bitmap, int colour) {
        // Scans every pixel and stops at the first exact match; for a 200x200 bitmap that is at
        // most 40,000 reads.
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == colour) return true;
        return false;
    }

    @Test
    public void editTextButtonOpensTextForNewText() throws Exception {
        openEdit();
        // The flag starts at 1 (edit mode), so the assertion below shows that the text button
        // itself sets it back to 0 for new text.
        EditActivity.Companion.setTextEditFlag(1);
        edit.findViewById(R.id.text_btn).performClick();
        TextActivity text = openText();
        assertEquals(0, EditActivity.Companion.getTextEditFlag());
        assertEquals("", preview(text).getText().toString());
    }

    @Test
    public void previewTapAsksForTextOkSetsItAndEmptyInputKeepsIt() throws Exception {
        // Built without an intent, as a standalone Text screen; no Edit is needed for tests of the
        // preview alone.
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        enterText(text, "Hello");
        assertEquals("Hello", preview(text).getText().toString());
        // An empty entry is ignored, so the earlier text stays.
        enterText(text, "");
        assertEquals("Hello", preview(text).getText().toString());
    }

    @Test
    public void fontTapSetsPreviewFontOrAsksForTextFirst() throws Exception {
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        Typeface first = preview(text).getTypeface();
        // With no text yet, a font tap shows the enter-text toast and leaves the typeface
        // unchanged.
        pickFont(text, 3);
        assertEquals(text.getString(R.string.text_enter), ShadowToast.getTextOfLatestToast());
        assertSame(first, preview(text).getTypeface());
        enterText(text, "Hello");
        pickFont(text, 3);
        assertEquals(3, TextActivity.fontIndex);
        assertNotSame(first, preview(text).getTypeface());
    }

    @Test
    public void colourItemOpensWheelAndOkColoursPreview() throws Exception {
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        pickColour(text, Color.RED);
        assertEquals(Color.RED, preview(text).getCurrentTextColor());
        assertEquals(Color.RED, TextActivity.textColor);
    }

    @Test
    public void colourWheelRingIsRedrawnAtItsNewSize() throws Exception {
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        shadowOf(text).clickMenuItem(R.id.colorpicker);
        ColorWheelView wheel = ((ColorPickerDialog) ShadowAlertDialog.getLatestAlertDialog()).picker;
        // Laid out first at 1000 px, then at 500 px, so the check below shows the ring follows the
        // second size.
        wheel.layout(0, 0, 1000, 1000);
        wheel.layout(0, 0, 500, 500);
        RectF ring = new RectF();
        wheel.arcPath1.computeBounds(ring, true);
        // At 500 px the outer ring radius is 220 around (250, 250).
        assertEquals(new RectF(30, 30, 250, 470), ring);
    }

    @Test
    public void addItemOpensDateDialogAndDatePutsTodayIntoPreview() throws Exception {
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        shadowOf(text).clickMenuItem(R.id.add);
        AlertDialog dialog = text.getAlertDialog();
        assertTrue(dialog.isShowing());
        // Tapping the date row closes the dialog and writes today's date into the preview in dd
        // MMM yyyy form.
        dialog.findViewById(R.id.date).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()), preview(text).getText().toString());
    }

    @Test
    public void doneReturnsToEditWithStickerOfThatTextColourAndFont() throws Exception {
        openEdit();
        edit.findViewById(R.id.text_btn).performClick();
        TextActivity text = openText();
        enterText(text, "Hello");
        pickColour(text, Color.RED);
        pickFont(text, 8);
        StickerView sticker = done(text);
        assertEquals(1, overlay().getChildCount());
        assertEquals("Hello", sticker.getTextValue());
        assertEquals(Color.RED, sticker.getTextColor());
        assertEquals(8, sticker.getFontIndex());
        // A newly added sticker starts selected.
        assertTrue(sticker.inEdit);
        assertTrue(hasPixel(sticker.bitmap, Color.RED));
        // Draws the whole overlay into a bitmap; red pixels there prove the sticker is drawn on
        // screen, not only held in its own bitmap.
        Bitmap shown = Bitmap.createBitmap(overlay().getWidth(), overlay().getHeight(), Bitmap.Config.ARGB_8888);
        overlay().draw(new Canvas(shown));
        assertTrue(hasPixel(shown, Color.RED));
    }

    @Test
    public void tapOnStickerFocusesItAndBringsItFront() throws Exception {
        openEdit();
        StickerView first = addSticker("One");
        StickerView second = addSticker("Two");
        assertTrue(second.inEdit);
        float[] c = first.corners();
        // The midpoint of the first and third corner points (indices 0,1 and 4,5) is the sticker's
        // centre.
        float x = (c[0] + c[4]) / 2, y = (c[1] + c[5]) / 2;
        overlay().dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_DOWN, x, y));
        // The press moves 100 px before it is released, so it does not count as a tap and the
        // selection stays on the second sticker.
        overlay().dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_MOVE, x, y + 100));
        overlay().dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_UP, x, y + 100));
        assertTrue(second.inEdit);
        tap(x, y);
        assertTrue(first.inEdit);
        assertFalse(second.inEdit);
        // A tap selects the first sticker and brings it to the front: with two stickers it becomes
        // index 1 both in the overlay and in the shared list.
        assertSame(first, overlay().getChildAt(1));
        assertSame(first, EditActivity.Companion.getStickerViews().get(1));
    }

    @Test
    public void editHandleReopensTextWithStickerValuesAndDoneReplacesIt() throws Exception {
        openEdit();
        edit.findViewById(R.id.text_btn).performClick();
        TextActivity text = openText();
        enterText(text, "Old");
        pickColour(text, Color.BLUE);
        pickFont(text, 7);
        StickerView old = done(text);
        float[] c = old.corners();
        // The second corner (indices 2,3) holds the edit handle. Tapping it takes the sticker off
        // the overlay and starts Text loaded with that sticker's text, colour and font.
        tap(c[2], c[3]);
        assertEquals(0, overlay().getChildCount());
        text = openText();
        assertEquals("Old", preview(text).getText().toString());
        assertEquals(Color.BLUE, preview(text).getCurrentTextColor());
        assertEquals(7, TextActivity.fontIndex);
        // Only the text changes here, so the colour and font set for Old must carry over to the
        // replacement.
        enterText(text, "New");
        StickerView replaced = done(text);
        assertEquals(1, overlay().getChildCount());
        // Done on an edited sticker adds a new view in place of the old one and does not update
        // the old one.
        assertNotSame(old, replaced);
        assertEquals("New", replaced.getTextValue());
        assertEquals(Color.BLUE, replaced.getTextColor());
        assertEquals(7, replaced.getFontIndex());
    }

    @Test
    public void backFromStickerEditPutsItBackUnchanged() throws Exception {
        openEdit();
        StickerView sticker = addSticker("Keep");
        float[] c = sticker.corners();
        tap(c[2], c[3]);
        TextActivity text = openText();
        enterText(text, "Changed");
        text.onBackPressed();
        assertTrue(text.isFinishing());
        // A cancelled result after editing puts back the original view, with its text unchanged,
        // in both the overlay and the shared list.
        shadowOf(edit).receiveResult(textIntent, Activity.RESULT_CANCELED, null);
        assertEquals(1, overlay().getChildCount());
        assertSame(sticker, overlay().getChildAt(0));
        assertTrue(EditActivity.Companion.getStickerViews().contains(sticker));
        assertEquals("Keep", sticker.getTextValue());
    }

    @Test
    public void backClosesAnOpenFontListBeforeAnythingElse() throws Exception {
        TextActivity fresh = Robolectric.buildActivity(TextActivity.class).setup().get();
        fresh.getTextListLayout().setVisibility(View.VISIBLE);
        // While the font list is open, back only hides it and leaves the screen open.
        fresh.onBackPressed();
        assertEquals(View.GONE, fresh.getTextListLayout().getVisibility());
        assertFalse(fresh.isFinishing());

        openEdit();
        StickerView sticker = addSticker("Keep");
        float[] c = sticker.corners();
        tap(c[2], c[3]);
        TextActivity text = openText();
        text.getTextListLayout().setVisibility(View.VISIBLE);
        text.onBackPressed();
        assertFalse(text.isFinishing());
        // The sticker stays off the overlay while the list is closed. Only the second back returns
        // it, once, so the list size of 1 shows no duplicate was added.
        assertEquals(0, overlay().getChildCount());
        text.onBackPressed();
        assertTrue(text.isFinishing());
        assertEquals(1, overlay().getChildCount());
        assertEquals(1, EditActivity.Companion.getStickerViews().size());
    }

    @Test
    public void backAndUpInEditModeWithNoStickerSelectedJustClose() throws Exception {
        openEdit();
        // Edit mode with no selected sticker (reset cleared it): back and up each close Text and
        // add nothing.
        EditActivity.Companion.setTextEditFlag(1);
        TextActivity back = Robolectric.buildActivity(TextActivity.class).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        TextActivity up = Robolectric.buildActivity(TextActivity.class).setup().get();
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
        assertEquals(0, overlay().getChildCount());
    }

    @Test
    public void deleteHandleRemovesSticker() throws Exception {
        openEdit();
        StickerView sticker = addSticker("Gone");
        float[] c = sticker.corners();
        // The first corner (indices 0,1) holds the delete handle, which removes the sticker from
        // both the overlay and the shared list.
        tap(c[0], c[1]);
        assertEquals(0, overlay().getChildCount());
        assertFalse(EditActivity.Companion.getStickerViews().contains(sticker));
    }

    @Test
    public void dragMovesStickerAndTwoFingersScaleAndRotateIt() throws Exception {
        openEdit();
        StickerView sticker = addSticker("Move");
        float[] c = sticker.corners();
        float x = (c[0] + c[4]) / 2, y = (c[1] + c[5]) / 2;
        overlay().dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_DOWN, x, y));
        overlay().dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_MOVE, x + 30, y + 20));
        overlay().dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_UP, x + 30, y + 20));
        // A drag by (30, 20) moves the first corner by the same amount.
        assertEquals(c[0] + 30, sticker.corners()[0], 0.01f);
        assertEquals(c[1] + 20, sticker.corners()[1], 0.01f);

        x += 30;
        y += 20;
        // The top edge's length, from corner 0 to corner 1, before scaling.
        float width = c[2] - c[0];
        overlay().dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_DOWN, x, y));
        // A second finger goes down at index 1, 50 px to the right of the first; the index is
        // packed into the action's pointer-index bits.
        overlay().dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 50, y));
        // The line between the fingers changes from (50, 0) to (0, 100): twice as long and turned
        // 90 degrees. A top edge of width w should therefore end up with dx near 0 and dy near 2w.
        overlay().dispatchTouchEvent(TestSupport.touch(MotionEvent.ACTION_MOVE, x, y, x, y + 100));
        float[] turned = sticker.corners();
        // Twice as large and turned a quarter: the top edge now runs downwards.
        assertEquals(2 * width, turned[3] - turned[1], 0.5f);
        assertEquals(0, turned[2] - turned[0], 0.5f);
    }

    @Test
    public void newTextStartsOnFirstFontWhateverTheLastEditUsed() throws Exception {
        openEdit();
        // A font index left over from an earlier edit must not carry into new text; the new
        // sticker starts on font 0.
        TextActivity.fontIndex = 9;
        StickerView sticker = addSticker("Plain");
        assertEquals(0, sticker.getFontIndex());
    }
}
