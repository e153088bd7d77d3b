/*
 * Builds a framed photo: onCreate loads the picture named by the companion's sourceUri, scales it
 * to the screen width, places it over the frame drawable picked by the intent extras, and starts
 * ThumbnailLoader to fill the strip from FrameData.current in the background. The buttons switch
 * between the filter panel, the pip panel and TextActivity, and each text result comes back
 * through static fields and becomes a StickerView on the overlay. On save, the square mainLayout
 * is captured into a PNG that is then opened in ImageViewerFirst. Companion fields share the live
 * activity, overlay and sticker order with other classes until onDestroy clears them.
 */
package com.fenvetia.android.calendarframes

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import base.BaseActivity
import databinding.EditLayout
import frames.FrameData
import frames.ThumbnailAdapter
import app.ui.CalendarFrames
import app.ui.DismissAndFinishListener
import app.ui.EditDismissListener
import app.ui.EditExitListener
import app.ui.MenuClickListener
import handler.RecyclerClickHandler
import stickerview.StickerView
import thumbnails.LoadThumbnailTask
import thumbnails.ThumbnailHelper
import thumbnails.ThumbnailItem
import touch.PhotoTouchListener

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt

/**
 * The suppression covers the deprecated platform calls used below: AsyncTask, MediaStore
 * getBitmap, the drawing cache, the public pictures directory and startActivityForResult.
 */
@Suppress("DEPRECATION")
class EditActivity : BaseActivity(), View.OnClickListener {
    // Request codes
    private val REQUEST_TEXT_EDIT = 15
    /**
     * Used when an existing sticker is sent back to TextActivity from onEdit, while
     * REQUEST_TEXT_EDIT is for a new sticker.
     */
    private val REQUEST_PIP_EDIT = 40

    /**
     * Width in pixels; it is the side of the square frame and the target size for scaling the
     * photo.
     */
    private var screenWidth = 0
    /**
     * The one sticker in edit mode; every switch first turns the old one off.
     */
    private var currentSticker: StickerView? = null
    /**
     * The last capture of mainLayout; recycled before a new capture and dropped after a successful
     * write.
     */
    private var savedBitmap: Bitmap? = null
    @JvmField var mScaledBitmap: Bitmap? = null
    // Placeholder image for thumbnails
    private var mPlaceHolderImage: Bitmap? = null
    /**
     * Index into the frame list chosen by itemType; both default to 0 when the extras are missing.
     */
    private var itemPosition = 0
    private var itemType = 0
    // The chosen filter and the helper that applies it to the photo; thumbnailHelper renders the strip
    @JvmField var selectedFilter: ThumbnailItem? = null
    @JvmField var photoFilter: ThumbnailHelper? = null
    private var thumbnailHelper: ThumbnailHelper? = null

    /**
     * Assigned in onCreate as a mutable ARGB_8888 copy of the frame drawable.
     */
    private lateinit var backgroundBitmap:Bitmap

    @JvmField var binding: EditLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditLayout.bind(layoutInflater.inflate(R.layout.activity_edit, null, false))
        setContentView(binding!!.root)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // Must be set before scaleToFit runs, because its failure dialog uses activityInstance as
        // its context.
        activityInstance = this
        stickerContainer = binding?.overlay
        itemPosition = intent.getIntExtra(itemPositionKey, 0)
        itemType = intent.getIntExtra(itemTypeKey, 0)
        binding?.pipRl?.visibility = View.GONE
        binding?.filterPanel?.visibility = View.VISIBLE
        thumbnailHelper = ThumbnailHelper(this)
        mPlaceHolderImage = BitmapFactory.decodeResource(resources, R.drawable.thumbnail)
        val metrics = resources.displayMetrics
        screenWidth = metrics.widthPixels
        try {
            // If this throws IOException, sourceBitmap stays null and scaleToFit shows its failure
            // dialog.
            sourceBitmap = MediaStore.Images.Media.getBitmap(contentResolver, sourceUri)
        } catch (exc:IOException) {
            sourceBitmap = null
        }
        // Example: screen 1080 px and photo 4000x3000 give scales 0.27 and 0.36; the smaller one
        // wins, so the result is 1080x810.
        mScaledBitmap = ImageScaler.scaleToFit(sourceBitmap, screenWidth.toFloat())

        // The pip image is made a square of screenWidth on each side, matching the frame.
        val paramsMain = binding?.pipImage?.layoutParams as FrameLayout.LayoutParams
        paramsMain.height = screenWidth
        paramsMain.width = screenWidth
        binding?.pipImage?.layoutParams = paramsMain
        // Frame data is loaded before ThumbnailLoader starts, because doInBackground dereferences
        // FrameData.current with !!.
        FrameData.init()
        val layoutManager = LinearLayoutManager(this)
        layoutManager.scrollToPosition(FIRST_INDEX)
        binding?.recycleView?.layoutManager = layoutManager
        // itemType 1 picks framesTail; any other value picks framesPrimaryList. itemPosition must
        // be a valid index in that list.
        val IDs = if (itemType == 1) {
            CalendarFrames.framesTail
        } else {
            CalendarFrames.framesPrimaryList
        }
        val ID = IDs[itemPosition]
        backgroundBitmap = BitmapFactory.decodeResource(this.resources,ID).copy(Bitmap.Config.ARGB_8888,true)
        binding?.pipImage?.background = BitmapDrawable(backgroundBitmap)
        binding?.useImage?.setImageBitmap(mScaledBitmap)
        binding?.useImage?.setOnTouchListener(PhotoTouchListener())
        photoFilter = ThumbnailHelper(this)
        binding?.filterButton?.setOnClickListener(this)
        binding?.pipButton?.setOnClickListener(this)
        binding?.textButton?.setOnClickListener(this)
        // mainLayout is the view captured on save, so it gets the same square size.
        binding?.mainLayout?.layoutParams?.width = screenWidth
        binding?.mainLayout?.layoutParams?.height = screenWidth
        // Started only after FrameData.init and thumbnailHelper are set, since doInBackground
        // needs both.
        ThumbnailLoader().execute()
        // 80 dp becomes pixels by screen density; at density 2.0 each thumbnail is 160x160 px. The
        // margin below is in raw pixels.
        val thumbnailWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0f, resources.displayMetrics).toInt()
        val thumbnailHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0f, resources.displayMetrics).toInt()
        val params = LinearLayout.LayoutParams(thumbnailWidth, thumbnailHeight)
        params.rightMargin = 6
        // The range is inclusive, so 15 views are added; altFrameDrawables and frameViewIds need
        // at least 15 entries. All views share one params object and the thumbnailClick listener.
        for (i in 0..14) {
            val imageView = ImageView(this)
            imageView.layoutParams = params
            imageView.setImageResource(CalendarFrames.altFrameDrawables[i])
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageView.setOnClickListener(thumbnailClick)
            imageView.id = CalendarFrames.frameViewIds[i]
            binding?.pipLayout?.addView(imageView)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var returnStatus = true
        if (item.itemId == R.id.save) {
            // The current sticker leaves edit mode before the layout is captured below.
            currentSticker?.setInEdit(false)

            val pref = getSharedPreferences(resources.getString(R.string.app_name), 0)

            // The counter goes 0→1→2→3 and then back to 0 on the next save, because any value
            // above 2 is reset.
            var mSessionCountVal = pref.getInt(resources.getString(R.string.count), 0)


            val editor = pref.edit()
            if(mSessionCountVal>2){
                editor.putInt(resources.getString(R.string.count), 0)
            }
            else
            {
                mSessionCountVal = mSessionCountVal + 1
                editor.putInt(resources.getString(R.string.count), mSessionCountVal)
            }
            editor.apply()

            // The previous capture is freed so only one capture is held at a time.
            if(savedBitmap!=null && !savedBitmap!!.isRecycled){
                savedBitmap?.recycle()
                savedBitmap =null
            }

            // The cache is copied with createBitmap before caching is disabled, since disabling it
            // destroys the cached bitmap.
            try{
                binding?.mainLayout?.isDrawingCacheEnabled =true
                binding?.mainLayout?.buildDrawingCache()
                // A null drawing cache leaves savedBitmap null, which takes the logging branch
                // below.
                val capturedBitmap = binding?.mainLayout?.drawingCache?.let { Bitmap.createBitmap(it) }
                binding?.mainLayout?.isDrawingCacheEnabled =false
                savedBitmap = capturedBitmap

            }
            catch (e:NullPointerException){
                e.printStackTrace()
            }
            if (savedBitmap != null) {

                val ExternalStorageDirectoryPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ).getAbsolutePath()

                val targetPath = ExternalStorageDirectoryPath + "/velancalendarphoto"
                val targetDir = File(targetPath)
                targetDir.mkdirs()
                // The name carries a timestamp to the second, so two saves in the same second
                // share a name and the older file is deleted first.
                val outFile = File(targetDir, "velancalendarphoto" + SimpleDateFormat("yyyyMMdd_HHmmss").format(
                    Date()
                ) + ".png")
                if (outFile.exists()) {
                    outFile.delete()
                }
                var outStream: FileOutputStream? = null
                var successful = false
                try {
                    outStream = FileOutputStream(outFile)
                    // PNG is lossless, so the quality value 90 has no effect.
                    savedBitmap?.compress(Bitmap.CompressFormat.PNG, 90, outStream)
                    outStream.flush()
                    outStream.close()
                    savedBitmap  = null
                    successful = true
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The stream is closed on failure too; savedBitmap is kept in that case and
                    // recycled on the next save.
                    try { outStream?.close() } catch (ignored: IOException) { }
                    Toast.makeText(applicationContext, "Error while saving image", Toast.LENGTH_SHORT).show()
                }

                if (successful) {
                    val outputPath = outFile.path
                    // The media scanner broadcast makes the new file visible to gallery apps
                    // before the viewer opens it.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(File(outputPath))
                    sendBroadcast(intent)
                    val viewResultIntent = Intent(this@EditActivity, ImageViewerFirst::class.java)
                    viewResultIntent.putExtra("galaryImage", outputPath)
                    startActivity(viewResultIntent)
                }
            } else {
                Log.v("TAG", "saveCurrentBitmap returns null")
            }
        } else if (item.itemId == android.R.id.home) {
            finish()
        } else {
            returnStatus = super.onOptionsItemSelected(item)
        }
        return returnStatus
    }

    /**
     * A text result needs a non-null textEditBitmap, but a pip result passes pipEditBitmap even
     * when it is null. Text falls back to an empty string when TextActivity.textValue is null, and
     * color and font always come from TextActivity's static fields.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results add no sticker.
        if(resultCode == RESULT_OK){
            var tempBitmap:Bitmap? = null
            var text: String = ""
            if(requestCode==REQUEST_TEXT_EDIT){
                tempBitmap = textEditBitmap
                if(tempBitmap==null) return
                TextActivity.textValue?.let {
                    text = it }
            }
            else if(requestCode==REQUEST_PIP_EDIT){
                tempBitmap = pipEditBitmap
                TextActivity.textValue?.let {
                    text = it }
            }
            else return
            // For REQUEST_PIP_EDIT the old sticker was already removed in onEdit, so this adds its
            // replacement on top.
            addStickerView(tempBitmap, text, TextActivity.textColor, TextActivity.fontIndex)
        }
    }

    /**
     * Closes whichever panel is open and shows the menu again; with no panel open it does nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onBackButton(v: View?) {
        if (binding?.pipRl?.visibility == View.VISIBLE || binding?.filterPanel?.visibility == View.VISIBLE) {
            binding?.pipRl?.visibility = View.GONE
            binding?.filterPanel?.visibility = View.GONE
            binding?.menuLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * With no panel open, back asks for confirmation before leaving; otherwise it only closes the
     * panels.
     */
    override fun onBackPressed() {
        if (binding?.pipRl?.visibility != View.VISIBLE && binding?.filterPanel?.visibility != View.VISIBLE) {
            val alertDialog = AlertDialog.Builder(this@EditActivity, R.style.AlertDialogCustom)
            alertDialog.setTitle(R.string.alert_title)
            alertDialog.setMessage(R.string.alert_exit)
            alertDialog.setPositiveButton(R.string.alert_positive_ok, EditExitListener(this))
            alertDialog.setNegativeButton(R.string.alert_negative_cancel, EditDismissListener())
            alertDialog.show()
        } else {
            binding?.pipRl?.visibility = View.GONE
            binding?.filterPanel?.visibility = View.GONE
            binding?.menuLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * The filter and pip panels are never shown together, and the text button hides both before
     * opening TextActivity.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.filter_btn -> {
                binding?.menuLayout?.visibility = View.GONE
                binding?.pipRl?.visibility = View.GONE
                binding?.filterPanel?.visibility = View.VISIBLE
                binding?.listMenu?.visibility = View.VISIBLE
            }
            R.id.pip_btn-> {
                binding?.menuLayout?.visibility = View.GONE
                binding?.pipRl?.visibility = View.VISIBLE
                binding?.filterPanel?.visibility = View.GONE
                binding?.listMenu?.visibility = View.VISIBLE
            }
            R.id.text_btn-> {
                binding?.pipRl?.visibility = View.GONE
                binding?.filterPanel?.visibility = View.GONE
                // 0 marks a new text sticker; onEdit sets 1 for editing an existing one.
                textEditFlag = 0
                val intent = Intent(this@EditActivity, TextActivity::class.java)
                intent.putExtra("caller","grid")
                startActivityForResult(intent, REQUEST_TEXT_EDIT)
            }
        }
    }

    /**
     * Each new sticker goes both onto the overlay and at the end of stickerViews, and becomes the
     * current sticker in edit mode.
     */
    private fun addStickerView(bitmap: Bitmap?,text: String?, color:Int, font:Int) {
        val stickerView = StickerView(this)
        stickerView.setTextValue(text)
        stickerView.setTextColor(color)
        stickerView.setFontIndex(font)
        stickerView.setBitmap(bitmap)
        stickerView.setOperationListener(object : StickerView.StickerListener {
            override fun onEdit(sticker: StickerView) {
                // The edited sticker is removed at once and its text, color and font are passed to
                // TextActivity; onActivityResult later adds a new sticker instead of changing this
                // one.
                stickerViews.remove(sticker)
                binding?.overlay?.removeView(sticker)
                textEditFlag = 1
                stickerChangedFlag = 1
                val lastText = sticker.textValue
                val lastColor = sticker.textColor
                val lastFont  = sticker.fontIndex
                selectedSticker = sticker
                val intent = Intent(this@EditActivity, TextActivity::class.java)
                intent.putExtra("text", lastText)
                intent.putExtra("color", lastColor)
                intent.putExtra("font", lastFont)
                startActivityForResult(intent,REQUEST_PIP_EDIT)
            }

            override fun onFocus(sticker: StickerView) {
                if(currentSticker!=null){
                    currentSticker!!.setInEdit(false)
                }
                currentSticker = sticker
                sticker.setInEdit(true)
            }

            // Removes the stickerView captured when this listener was made, since onDelete gets no
            // argument.
            override fun onDelete() {
                stickerViews.remove(stickerView)
                binding?.overlay?.removeView(stickerView)
            }

            // Only the order in stickerViews changes; the overlay's child order is left as it was.
            // Example: [A, B, C] with A brought forward becomes [B, C, A].
            override fun onBringToFront(sticker: StickerView) {
                val currentIndex = stickerViews.indexOf(sticker)
                if (currentIndex == stickerViews.size - 1) {
                    return
                }
                // Remove first so the sticker is appended after the remaining ones
                val removedSticker = stickerViews.removeAt(currentIndex)
                // Adding at index size appends to the end.
                stickerViews.add(stickerViews.size, removedSticker)
            }
        })
        // Each sticker covers the whole overlay.
        stickerView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        binding?.overlay?.addView(stickerView)
        stickerViews.add(stickerView)
        if(currentSticker!=null){
            currentSticker!!.setInEdit(false)
        }
        currentSticker = stickerView
        currentSticker!!.setInEdit(true)
    }

    /**
     * The identity check stops an older instance being destroyed after a newer one from clearing
     * the newer one's state.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The shared fields let go of this screen and its stickers, unless a newer screen has set
        // its own.
        if (activityInstance === this) {
            activityInstance = null
            stickerContainer = null
            stickerViews.clear()
        }
    }

    /**
     * Created when the activity is constructed, so it already exists when onCreate attaches it to
     * the 15 frame views.
     */
    private val thumbnailClick = (MenuClickListener(this, 1))

    /**
     * The failure dialog depends on the companion's sourceBitmap rather than the parameter, and it
     * is shown without stopping the method, which then returns null for a null input.
     */
    internal object ImageScaler {
        fun scaleToFit(originalImage: Bitmap?, size: Float): Bitmap? {

            if (sourceBitmap == null) {
                AlertDialog.Builder(activityInstance)
                        .setTitle("Alert")
                        .setMessage("Unable to retrieve image.Please try another image....")
                        .setPositiveButton("OK",DismissAndFinishListener())
                        .create()
                        .show()
            }

            if (originalImage != null) {
                val xScale = size / originalImage.width
                val yScale = size / originalImage.height
                // The smaller scale keeps the aspect ratio and makes the longer side equal to
                // size.
                val scale = Math.min(xScale, yScale)
                val w = (scale * originalImage.width).roundToInt()
                val h = (scale * originalImage.height).roundToInt()
                return Bitmap.createScaledBitmap(originalImage, w, h, true)
            }
            return null
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, while doInBackground runs on a worker
     * thread. The thumbnails list can end up shorter than the item list when a render returns
     * null.
     */
    private inner class ThumbnailLoader : AsyncTask<Void, Void, Void>() {
        var thumbnails: ArrayList<Bitmap>? = null

        override fun onPreExecute() {
            super.onPreExecute()
            thumbnails = ArrayList()
        }

        // Renders every frame item onto the placeholder image to build its thumbnail
        override fun doInBackground(vararg voids: Void): Void? {
            // Throws if FrameData.init left current null.
            val itemCount = FrameData.current!!.items.size
            for (i in 0 until itemCount) {
                if (thumbnailHelper != null) {
                    val thumbItem = FrameData.createThumbnailItem(this@EditActivity, FrameData.current!!.items[i])
                    // The shared helper gets each item before renderThumbnail is called on it in
                    // the same loop pass.
                    thumbnailHelper!!.item = thumbItem
                    thumbnailHelper!!.taskQueue.enqueue(LoadThumbnailTask(thumbnailHelper!!.taskQueue, thumbItem))
                }
                if (thumbnailHelper != null) {
                    val thumb = thumbnailHelper!!.renderThumbnail(mPlaceHolderImage)
                    if (thumb != null) {
                        thumbnails?.add(thumb)
                    }
                }
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            Log.v("EditActivity", "Inside Thumbnail onpostexecute")
            // The adapter gets the same FrameData.current that produced the thumbnails, and the
            // click handler is attached after the adapter is set.
            val adapter = ThumbnailAdapter(this@EditActivity, FrameData.current, thumbnails)
            binding?.recycleView?.adapter = adapter
            adapter.setClickHandler(RecyclerClickHandler(this@EditActivity))
        }
    }

    companion object {
        /**
         * Read in onCreate to load the photo that is being framed.
         */
        @JvmField var sourceUri: Uri? = null
        /**
         * Shared with ImageScaler, which uses it to decide on the failure dialog.
         */
        private var sourceBitmap: Bitmap? = null
        var selectedSticker: StickerView? = null
        /**
         * Results from TextActivity, read in onActivityResult: textEditBitmap for a new sticker
         * and pipEditBitmap for an edited one.
         */
        var textEditBitmap: Bitmap? = null
        var pipEditBitmap:Bitmap? = null

        var textEditFlag = 0
        /**
         * Set to 1 in onEdit and never reset in this class.
         */
        @JvmField var stickerChangedFlag = 0
        @JvmField var activityInstance: EditActivity? = null
        /**
         * Points at the overlay while this screen is alive, and is cleared in onDestroy.
         */
        var stickerContainer: RelativeLayout? = null
        /**
         * Sticker order lives here, not in the overlay. It is emptied when its EditActivity is
         * destroyed.
         */
        var stickerViews: ArrayList<View> = ArrayList()
        /**
         * Intent extra keys read in onCreate for the frame position and list type.
         */
        @JvmField var itemPositionKey ="ITEM_POSITION"
        @JvmField var itemTypeKey ="ITEM_TYPE"
        /**
         * The frame list starts scrolled to the first position.
         */
        const val FIRST_INDEX = 0
    }
}
