/*
 * Builds a text sticker for EditActivity: a preview TextView shows the text in one of twenty asset
 * fonts and a chosen color, and done renders it to a bitmap. EditActivity.textEditFlag picks the
 * mode: 1 edits an existing sticker whose text, color and font arrive as intent extras, while 0
 * starts new text on font 0 in white. State moves through static fields rather than the activity
 * result: the companion holds the preview and its text, color and font, and done writes the
 * rendered bitmap into EditActivity. When an edit is left by back or Up,
 * EditActivity.selectedSticker is put back into EditActivity.stickerViews and its container.
 */
package com.fenvetia.android.calendarframes

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.gallery.FontAdapter
import app.gallery.FontSelector
import app.ui.ActivityClickListener
import app.ui.CancelListener
import app.ui.DateClickListener
import app.ui.TextDialogListener
import colorpicker.ColorPickerDialog
import callbacks.ColorPickerListener

class TextActivity : AppCompatActivity(), View.OnClickListener
{

    // Self reference set in onCreate and used to get the layout inflater.
    var activity: TextActivity? = null

    var textListView: ListView? = null
    var fontListView: ListView? = null

    var inflater: LayoutInflater? = null

    // Content of the date dialog, inflated from activity_text_alert_content; its date TextView
    // gets dateClickListener.
    var alertContentView: View? = null
    // Built once in onCreate and shown from the add menu item.
    var alertDialog: AlertDialog? = null

    val dialogListener = ActivityClickListener(this)
    val dateClickListener = DateClickListener(this)

    var launchIntent: Intent? = null

    var fontSelector: FontSelector? = null

    // Holds the font list; it is hidden on creation, by onBack and by the back key.
    var textListLayout: RelativeLayout? = null

    // Its View parameter is unused; the method only hides the font list.
    fun onBack(view: View) {
        textListLayout?.visibility = View.GONE
    }

    override fun onBackPressed() {
        // An open font list is closed first, and back does nothing more.
        if (textListLayout?.visibility == View.VISIBLE) {
            textListLayout?.visibility = View.GONE
            return
        }
        // In edit mode the sticker being edited is returned to EditActivity's list and container
        // before leaving; new text (flag 0) has nothing to restore.
        if (EditActivity.textEditFlag == 1) {
            if (EditActivity.selectedSticker != null) {
                EditActivity.stickerViews.add(EditActivity.selectedSticker!!)
                EditActivity.stickerContainer?.addView(EditActivity.selectedSticker)
            }
            // The default handling finishes the activity.
            super.onBackPressed()
        } else {
            this@TextActivity.finish()
        }
        // Either way the screen leaves with a fade-out and no enter animation.
        this@TextActivity.overridePendingTransition(0, android.R.anim.fade_out)
    }


    /**
     * Click implementation for the views in the activity layout
     ** */
    override fun onClick(v: View) {

        // Only the preview opens anything; a click on llayout1 is accepted and ignored.
        when (v.id) {
            R.id.llayout1 -> {
            }

            R.id.txtpreview -> {
                val builder = AlertDialog.Builder(this@TextActivity, R.style.AlertDialogCustom)
                builder.setTitle(R.string.text_add)
                val view = EditText(this@TextActivity)
                view.setTextColor(resources.getColor(R.color.white_90))
                // In edit mode the field starts with textValue when stickerChangedFlag is 1, else
                // with initialText; new text starts empty.
                if (EditActivity.textEditFlag == 1) {

                    if (EditActivity.stickerChangedFlag == 1)
                        view.setText(textValue)
                    else
                        view.setText(initialText)
                }
                builder.setView(view)
                // OK and cancel are handled by TextDialogListener, which is given this EditText
                // and mode 1, and by CancelListener.
                val textDialogListener = TextDialogListener(view, 1)
                builder.setPositiveButton(R.string.text_ok, textDialogListener)
                val cancelListener = CancelListener()
                builder.setNegativeButton(R.string.text_cancel, cancelListener)

                val alertDialog = builder.create()
                alertDialog.show()

            }
        }

    }

    @SuppressLint("ResourceAsColor")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // fullscreen from its first layout.
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // remove the action bar elevation
        val actionbar = supportActionBar
        if (actionbar != null) {
            // Sets the action bar elevation to 0 so no shadow shows under it.
            actionbar.elevation = 0f
        }
        super.onCreate(savedInstanceState)

        // Resets the shared default to white on each creation; new text is shown in it.
        defaultTextColor = Color.parseColor("#FFFFFF")
        activity = this
        setContentView(R.layout.activity_text)

        val actionBar = supportActionBar
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true)
        inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        textListView = findViewById(R.id.listView)
        // Inflated without a parent so it can become the dialog's content; with no inflater it
        // stays null and the dialog gets no content view.
        alertContentView =
                if (inflater != null) inflater!!.inflate(R.layout.activity_text_alert_content, null) else null
        val temp: TextView? = alertContentView?.findViewById<View>(R.id.date) as TextView?
        temp?.setOnClickListener(dateClickListener)

        textListLayout = findViewById(R.id.textlist_rl)
        textListLayout?.visibility = View.GONE


        /**
         * Alert builder and create dialog for date
         */
        val alertDialogBuilder = AlertDialog.Builder(this@TextActivity, R.style.AlertDialogCustom)

        alertDialogBuilder.setView(alertContentView)

        alertDialog = alertDialogBuilder.create()

        fontSelector = FontSelector()


        fontListView = findViewById(R.id.font_listview)

        textPreview = findViewById(R.id.txtpreview)
        val llayout = findViewById<LinearLayout>(R.id.llayout1)
        llayout?.setOnClickListener(this)
        if (textPreview != null)
            textPreview!!.setOnClickListener(this)


        // Edit mode reads the sticker's state from the launch intent. A missing color extra gives
        // 0, which is fully transparent, and a missing font extra keeps the current fontIndex,
        // which must stay in 0..19 to index fontFileNames.
        if (EditActivity.textEditFlag == 1) {
            launchIntent = intent
            textValue = launchIntent?.getStringExtra("text")
            textColor = launchIntent?.getIntExtra("color", 0) ?: 0
            fontIndex = launchIntent?.getIntExtra("font", fontIndex) ?: fontIndex

            textPreview?.text = textValue
            textPreview?.setTextColor(textColor)
            val fontTypeFace = Typeface.createFromAsset(assets, fontFileNames[fontIndex])
            textPreview?.typeface = fontTypeFace
        } else fontIndex = 0 // new text starts on font 0, as the preview below does

        // Every mode first sets font 0 and white; in edit mode the block after the keyboard is
        // hidden puts the intent's font and color back, so those values win.
        var fontTypeFace = Typeface.createFromAsset(assets, fontFileNames[0])
        textPreview?.typeface = fontTypeFace
        textPreview?.setTextColor(defaultTextColor)

        // The font list adapter is handed the preview TextView itself.
        val adapter = FontAdapter(applicationContext, textPreview)
        fontListView?.adapter = adapter

        val inputMngr = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Keeps the keyboard closed when the screen opens.
        inputMngr.hideSoftInputFromWindow(textPreview?.windowToken, 0)
        if (EditActivity.textEditFlag == 1) {
            textPreview?.setTextColor(textColor)
            fontTypeFace = Typeface.createFromAsset(assets, fontFileNames[fontIndex])
            textPreview?.typeface = fontTypeFace
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared preview lets go of this screen's view, unless a newer screen has set its own.
        if (textPreview === findViewById<TextView>(R.id.txtpreview)) textPreview = null
    }

    companion object {
        /**
         * Static fields shared with FontAdapter, EditActivity and the dialog listeners. Their
         * values persist across activity instances, but for textPreview, which is cleared on
         * destroy.
         */
        @JvmField var textPreview: TextView? = null
        var textValue: String? = null
        @JvmField var textColor: Int = 0
        @JvmField var fontIndex = 0
        var textBitmap: Bitmap? = null
        var defaultTextColor = 0
        @JvmField var initialText:String?=null
        /**
         * Twenty asset file names; fontIndex values index this array, so they range from 0 to 19.
         */
        @JvmField var fontFileNames: Array<String> = arrayOf(
            "font1.otf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.otf", "font7.otf",
            "font8.ttf", "font9.ttf", "font10.otf", "font11.ttf", "font12.otf", "font13.otf",
            "font14.ttf", "font15.ttf", "font16.ttf", "font17.ttf", "font18.otf", "font19.otf",
            "font20.otf"
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.text_activity, menu)
        return true
    }

    @SuppressLint("WrongConstant")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        when (item.itemId) {
            android.R.id.home -> {
                // Up mirrors back in edit mode: the selected sticker is restored before finishing,
                // but without the check for an open font list.
                if(EditActivity.textEditFlag==1 && EditActivity.selectedSticker!=null) {
                    EditActivity.stickerViews.add(EditActivity.selectedSticker!!)
                    EditActivity.stickerContainer?.addView(EditActivity.selectedSticker)
                }
                finish()
                overridePendingTransition(0, android.R.anim.fade_out)
            }

            R.id.done -> {

                // Flag 0 means new text and writes textEditBitmap; flag 1 means editing and
                // writes pipEditBitmap. Any other value does not finish the activity.
                when(EditActivity.textEditFlag){
                    0 -> {
                        // The preview is rendered through its drawing cache at high quality. The
                        // cache bitmap is copied while the cache is still enabled, and a preview
                        // with no cache yields a null bitmap.
                        textPreview?.isDrawingCacheEnabled = true
                        textPreview?.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
                        textBitmap = textPreview?.drawingCache?.let { Bitmap.createBitmap(it) }
                        textPreview?.isDrawingCacheEnabled = false

                        EditActivity.textEditBitmap = textBitmap

                        // With no preview, toString on the null text gives the string "null" and
                        // the color falls back to 0.
                        textValue = textPreview?.text.toString()
                        textColor = textPreview?.currentTextColor ?: 0

                        val returnIntent = Intent()
                        // The result intent carries no extras; the bitmap, text and color are left
                        // in static fields.
                        setResult(RESULT_OK, returnIntent)
                    }

                    1 -> {
                        textPreview?.isDrawingCacheEnabled = true
                        textPreview?.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
                        val bitmap = textPreview?.drawingCache?.let { Bitmap.createBitmap(it) }
                        textPreview?.isDrawingCacheEnabled = false

                        EditActivity.pipEditBitmap = bitmap

                        textValue = textPreview?.text.toString()
                        textColor = textPreview?.currentTextColor ?: 0

                        val returnIntent = Intent()
                        setResult(RESULT_OK, returnIntent)
                    }
                    else -> {
                        return super.onOptionsItemSelected(item)
                    }
                }

                // Only modes 0 and 1 reach this point, and both finish with a fade-out.
                finish()

                overridePendingTransition(0, android.R.anim.fade_out)

            }

            R.id.add -> {
                // The date dialog is shown, then the item goes to the default handling, whose
                // result is returned instead of true.
                alertDialog?.show()
                return super.onOptionsItemSelected(item)
            }

            R.id.colorpicker -> {
                // The picked color is handled by ColorPickerListener, which is given neither this
                // activity nor the preview.
                val colorPickerDialog = ColorPickerDialog(this, ColorPickerListener())
                colorPickerDialog.show()
            }

            else -> return super.onOptionsItemSelected(item)

        }

        // Up, done and the color picker report the item as consumed here; add and unmatched items
        // returned earlier.
        return true
    }
}
