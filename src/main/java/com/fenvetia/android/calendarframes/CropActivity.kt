/*
 * Lets the user pick a fixed 3:4 crop of the image at the companion imageUri and hands the result
 * on to CalendarActivity. onCreate loads that image, scales it to fit a square as wide as the
 * screen, gives it to the CropImageView and wires the rotate buttons to their listeners. Choosing
 * done reads the crop, stores a mutable ARGB_8888 copy in CalendarActivity.cropBitmap, starts
 * CalendarActivity and finishes. Back first asks for confirmation in a dialog, while Up leaves at
 * once.
 */
package com.fenvetia.android.calendarframes

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Display
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.CropCancelListener
import app.ui.RotateLeftClickListener
import app.ui.RotateRightClickListener
import app.ui.TextDialogListener
import com.edmodo.cropper.CropImageView
import java.io.IOException
import kotlin.math.roundToInt

class CropActivity : AppCompatActivity() {

    @JvmField
    var cropImageView: CropImageView? = null

    /**
     * Screen width in pixels, read in onCreate; it bounds both sides of the loaded image.
     */
    var screenWidth:Int=0
    var screenDisplay: Display? = null

    var rotateRightView: LinearLayout? = null
    var rotateLeftView: LinearLayout? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back does not leave by itself; the dialog's buttons decide what happens through
     * CropCancelListener and TextDialogListener.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(
            this,
            R.style.AlertDialogCustom
        ).setTitle("Alert!")
            .setMessage("Are you sure to exit? Your work is not saved!")
            .setNegativeButton("No", CropCancelListener())
            .setPositiveButton("Yes",TextDialogListener(this, 0))
            .create().show()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop)

        rotateLeftView = findViewById<View>(R.id.rot_left) as LinearLayout
        rotateRightView = findViewById<View>(R.id.rot_right) as LinearLayout

        //set full screen
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        screenDisplay = windowManager.defaultDisplay
        screenWidth = resources.displayMetrics.widthPixels


        //ActionBar
        val actionBar = supportActionBar
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true)


        cropImageView = findViewById<View>(R.id.cropimageview) as CropImageView
        cropImageView?.setImageResource(0)

        // The crop frame is locked to width 3 by height 4, so any crop taken on done keeps that
        // shape.
        cropImageView?.setFixedAspectRatio(true)
        cropImageView?.setAspectRatio(3,4)

        var bitmap: Bitmap? = null

        try {
            try {
                // imageUri is a companion field, so it must be set before this activity starts. An
                // unreadable image is logged and leaves bitmap null, and the crop view gets null.
                val loaded: Bitmap? = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                // Both sides are measured against the screen width, so the scaled image fits
                // inside a screenWidth by screenWidth square.
                val maxSize = screenWidth.toFloat()
                // scale factor that fits the loaded image into the screen width
                val scalar = if (loaded != null) minOf(maxSize / loaded.width, maxSize / loaded.height) else 0.0f
                // Worked example with screenWidth 1080: a 4000x3000 image gives min(0.27, 0.36) =
                // 0.27 and becomes 1080x810, while a 500x400 image gives min(2.16, 2.7) = 2.16 and
                // is enlarged to 1080x864.
                if (loaded != null) {
                    bitmap = Bitmap.createScaledBitmap(
                        loaded,
                        (loaded.width * scalar).roundToInt(),
                        (scalar * loaded.height).roundToInt(),
                        true
                    )
                }
            } catch (e: IOException) {
                Log.v("RTAG", "image could not be loaded", e)
            }
            // Runs even when loading failed; any other exception from loading, scaling or this
            // call falls to the outer catch, which only logs it.
            cropImageView?.setImageBitmap(bitmap)
        } catch (e: Exception) {
            Log.v("RTAG", "some error occur")
            e.printStackTrace()
        }
        // Rotation is delegated to listeners that receive this activity.
        rotateRightView?.setOnClickListener(RotateRightClickListener(this))
        rotateLeftView?.setOnClickListener(RotateLeftClickListener(this))
    }

    companion object {
        @JvmField
        var imageUri:Uri?=null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_crop, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if(id == android.R.id.home)
        {
            // Up finishes without the confirmation that back asks for.
            finish();
            return true;
        }
        else if(id == R.id.actiondone )
        {
            Log.d("CropActivity", "onOptionsItemSelected actiondone")
            // A null crop leaves the screen open, but the item is still reported as handled.
            val croppedImage: Bitmap? = cropImageView?.croppedImage
            if (croppedImage != null) {
                Bitmap.createScaledBitmap(croppedImage, screenWidth, screenWidth, false)
                // The copy is mutable ARGB_8888 and is passed through a static field of
                // CalendarActivity rather than through the intent.
                CalendarActivity.cropBitmap = croppedImage.copy(Bitmap.Config.ARGB_8888, true)
                startActivity(Intent(applicationContext, CalendarActivity::class.java))
                finish()
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public override fun onResume() {
        super.onResume()
    }

}
