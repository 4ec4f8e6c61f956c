/*
 * Scans a CODE_39 barcode with the back camera and returns its raw value to the caller as an
 * activity result under the extra "PZN_SCAN_RESULT". onCreate builds the detector and attaches a
 * MultiProcessor, whose factory creates one tracker per barcode; the tracker reports a barcode
 * back through detect(). Every onResume releases any previous camera source, then builds and
 * starts a new one sized from the display. onPause only stops the preview, and onDestroy releases
 * both the camera source and the detector. The detector must therefore exist before the first
 * resume.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.barcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.logw
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromBottom
import norlator.mobile.wub.de.apothekeelixier.utils.CameraPreviewSizes
import java.io.IOException
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class BarcodeActivity: BaseActivity(R.layout.activity_barcode), DetectionListener<Barcode> {

    /**
     * Built anew on every resume. It is null before the first resume and after a failed start.
     */
    private var cameraSource : CameraSource? = null
    private var scanEnabled : Boolean = false

    lateinit var mBarcodeDetector: BarcodeDetector
    @Inject lateinit var cameraUtil: CameraPreviewSizes

    override fun setupOrientation() {
        isInCorrectOrientation = true
    }

    /**
     * The setter discards assignments, so the value always mirrors scanEnabled, which starts
     * false.
     */
    override var allowOrientationChange: Boolean
        get() { return scanEnabled }
        set(value) {}

    companion object BarcodeLauncher {
        /**
         * On RESULT_OK the caller's onActivityResult receives this requestCode and an intent
         * carrying "PZN_SCAN_RESULT".
         */
        fun launch(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, BarcodeActivity::class.java), requestCode)
        }
    }

    /**
     * Subtracts the navigation bar height from the width on phones and from the height on tablets.
     * For example, a 1080x1920 phone display with a 126 px bar gives 954x1920.
     */
    private fun computeCameraSize(): CameraPreviewSizes.CameraSize {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        var navH = 0
        // getIdentifier returns 0 when the resource does not exist, so navH then stays 0.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            navH = resources.getDimensionPixelSize(resourceId)
        }
        val width = displayMetrics.widthPixels.toFloat() - if (isTablet) 0 else navH
        val height = displayMetrics.heightPixels.toFloat() - if (isTablet) navH else 0

        return cameraUtil.findBestPreviewSize(width, height)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        slideInFromBottom()

        mBarcodeDetector = BarcodeDetector.Builder(applicationContext).setBarcodeFormats(Barcode.CODE_39).build()

        // The MultiProcessor asks the factory for a fresh tracker for each newly seen barcode.
        // Each tracker shares the overlay and uses this activity as its listener.
        mBarcodeDetector.setProcessor(
                MultiProcessor.Builder(
                        BarcodeProcessorFactory(findViewById<GraphicOverlay>(ViewIds.uiOverlay), this)
                ).build()
        )

        // When not operational, the detector yields no results until its dependencies arrive. Here
        // that is only logged.
        if (!mBarcodeDetector.isOperational) {
            logw("Detector dependencies are not yet available.")
        }
    }

    private fun startCameraSource() {
        try {
            // Requires a non-null cameraSource. The preview starts at once if its surface exists
            // and otherwise defers until the surface is created.
            findViewById<CameraSourcePreview>(ViewIds.uiPreview).start(cameraSource!!, findViewById(ViewIds.uiOverlay))
        } catch (e: IOException) {
            loge("Unable to start camera source.", e)
            // Releasing and nulling the source keeps onDestroy and the next onResume from
            // releasing it a second time.
            cameraSource!!.release()
            cameraSource = null
        }
    }

    override fun detect(detectionItem: Barcode) {
        val scanResult: String? = detectionItem.rawValue

        // A null raw value is ignored, and scanning continues. The first non-null value ends the
        // activity.
        if (scanResult != null)
        {
            val returnIntent = Intent()
            returnIntent.putExtra("PZN_SCAN_RESULT", scanResult)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (cameraSource != null) {
            cameraSource!!.release()
        }
        mBarcodeDetector.release()
    }

    override fun onPause() {
        super.onPause()
        // This only stops the camera; onResume releases it and builds a replacement.
        findViewById<CameraSourcePreview>(ViewIds.uiPreview).stopPreview()
    }

    override fun onResume() {
        super.onResume()

        // The handler is bound to the main looper, so this block runs on the main thread after
        // onResume returns.
        Handler().post {
            if (cameraSource != null) {
                cameraSource!!.release()
            }

            val cameraSize = computeCameraSize()

            cameraSource =
                    CameraSource.Builder(applicationContext, mBarcodeDetector)
                            .setFacing(CameraSource.CAMERA_FACING_BACK)
                            .setAutoFocusEnabled(true)
                            .setRequestedPreviewSize(cameraSize.h, cameraSize.w)
                            .setRequestedFps(25.0f)
                            .build()

            startCameraSource()
        }
    }

    /**
     * Plays the slide transition on every exit, whether by result or by back navigation.
     */
    override fun finish() {
        super.finish()

        slideInFromBottom()
    }
}
