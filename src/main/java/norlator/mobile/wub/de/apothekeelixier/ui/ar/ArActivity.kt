/*
 * Shows a rear-camera preview and feeds each frame to one combined detector: a barcode detector
 * for Code 39, Data Matrix and QR codes, and an OpenCV detector backed by the injected image
 * matcher for magazine pages. Detections go through per-item processors to listeners, which either
 * open a video or pass barcode values to ArViewModel. The view model's LiveData then drives
 * dialogs, the URL label, navigation and toasts. The camera starts from onResume only once no
 * pattern download is pending and camera permission is granted. The disposable fields track the
 * open dialog or screen so disposeAll can close it before another opens, and onDestroy releases
 * the camera and detectors.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.MultiDetector
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse

import norlator.mobile.wub.de.apothekeelixier.commons.OkDialog
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.logw
import norlator.mobile.wub.de.apothekeelixier.commons.setGone
import norlator.mobile.wub.de.apothekeelixier.commons.setVisible
import norlator.mobile.wub.de.apothekeelixier.scan.detection.ImageMatcher
import norlator.mobile.wub.de.apothekeelixier.scan.detection.MagazineData
import norlator.mobile.wub.de.apothekeelixier.scan.detection.MagazineDetection
import norlator.mobile.wub.de.apothekeelixier.scan.detection.OpenCvDetector
import norlator.mobile.wub.de.apothekeelixier.scan.detection.MagazineProcessorFactory
import norlator.mobile.wub.de.apothekeelixier.ui.ar.viewmodels.ArState
import norlator.mobile.wub.de.apothekeelixier.ui.ar.viewmodels.ArViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.barcode.BarcodeProcessorFactory
import norlator.mobile.wub.de.apothekeelixier.ui.barcode.DetectionListener
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.commons.BrowserLauncher
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.video.ArVideoActivity
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.ToastHelper
import norlator.mobile.wub.de.apothekeelixier.utils.CameraPreviewSizes
import norlator.mobile.wub.de.apothekeelixier.utils.PermissionGrantedListener
import norlator.mobile.wub.de.apothekeelixier.utils.PermissionRequester
import norlator.mobile.wub.de.apothekeelixier.utils.PznValidator
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import norlator.mobile.wub.de.apothekeelixier.utils.NetworkUtils

import io.reactivex.disposables.Disposables

import java.io.IOException

import javax.inject.Inject

import kotlinx.android.synthetic.main.ar_activity2.*

import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * The ar_activity2 layout given to BaseActivity provides the synthetic views used below:
 * uiPreview, uiOverlay, toolbar, debugTextView and uiUrlTextView.
 */
class ArActivity : BaseActivity(R.layout.ar_activity2) {

    @Inject
    lateinit var detector: ImageMatcher

    @Inject
    lateinit var pznUtil: PznValidator

    @Inject
    lateinit var cameraUtil: CameraPreviewSizes

    @Inject
    lateinit var barcodeListener: GuardedDetectionListener

    @Inject
    lateinit var medicationPlanScreen: MedPlanScreen

    @Inject
    lateinit var medPlanErrorScreen: FeedbackDialog

    @Inject
    lateinit var modelFactory: ViewModelProvider.Factory

    /**
     * The OR of the three format flags limits decoding to those formats. The processor is attached
     * at build time, so the first access needs uiOverlay inflated and barcodeListener injected.
     */
    private val barcodeDetector by lazy {
        BarcodeDetector.Builder(applicationContext)
                .setBarcodeFormats(Barcode.CODE_39 or Barcode.DATA_MATRIX or Barcode.QR_CODE)
                .build().apply {
                    setProcessor(barcodeProcessor())
                }
    }
    /**
     * Each item tracked by the detector gets a processor from MagazineProcessorFactory, which
     * draws on uiOverlay and reports to magazineDetectionListener.
     */
    private val magazineDetectorProcessor by lazy {
        MultiProcessor.Builder(MagazineProcessorFactory(uiOverlay, magazineDetectionListener)).build()
    }
    private val magazineImageDetector by lazy {
        OpenCvDetector(detector).apply {
            setProcessor(magazineDetectorProcessor)
        }
    }
    /**
     * Both child detectors see every frame the camera source delivers. The first access, in
     * startCameraSource, builds the whole lazy chain above. A non-operational barcode detector is
     * only logged, and the multi-detector is still built.
     */
    private val multiDetector by lazy {
        MultiDetector.Builder().apply {
            add(barcodeDetector)
            add(magazineImageDetector)
        }.build().apply {
            if (!barcodeDetector.isOperational) {
                this@ArActivity.logw("Detector dependencies are not yet available.")
            }
        }
    }
    private lateinit var viewModel: ArViewModel
    /**
     * These start out disposed, so disposeAll is a no-op before any dialog has been shown.
     */
    private var previewDisposable = Disposables.disposed()
    private var dialogDisposable = Disposables.disposed()
    private var detectionDisposable = Disposables.disposed()
    private var stateDisposable = Disposables.empty()
    /**
     * Replaced on each startCameraSource run and released in onDestroy.
     */
    private var cameraSource: CameraSource? = null
    private var permissionView: ViewGroup? = null
    /**
     * Once set, onResume neither asks for camera permission again nor starts the camera while this
     * instance lives.
     */
    private var permissionDenied: Boolean = false

    private val permissionCallback: PermissionGrantedListener = object : PermissionGrantedListener() {

        override fun onGranted(response: PermissionGrantedResponse) {
            startCameraSource()
        }

        override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            super.onPermissionDenied(response)
            permissionDenied = true
        }
    }

    /**
     * Because debugMode is the constant false, each reported detection takes the else branch and
     * starts ArVideoActivity with the matched data.
     */
    private val magazineDetectionListener: DetectionListener<MagazineDetection> = object : DetectionListener<MagazineDetection> {
        override fun detect(detectionItem: MagazineDetection) {
            logd("Detected magazine $detectionItem")
            if (debugMode) {
                val time = System.currentTimeMillis()
                debugTextView.text = "${detectionItem.data.data} @ $time"
            } else openVideo(detectionItem.data)
        }
    }

    /**
     * Dispatches on format. QR codes count only when the raw value is an HTTP URL. Data Matrix
     * values go to the view model unchanged. Code 39 values have dashes removed before validation,
     * e.g. "1234-5678" becomes "12345678", and only a valid PZN opens the leaflet. Any other
     * format is ignored, since the when has no else branch.
     */
    private fun createBarcodeListener(): DetectionListener<Barcode> {
        return object : DetectionListener<Barcode> {
            override fun detect(detectionItem: Barcode) {
                logd("Detected barcode $detectionItem")
                when (detectionItem.format) {
                    Barcode.QR_CODE -> if (detectionItem.rawValue.isHttpUrl()) {
                        viewModel.showArUrl(detectionItem.rawValue)
                    }
                    Barcode.DATA_MATRIX -> viewModel.detectDataMatrix(detectionItem.rawValue)
                    Barcode.CODE_39 -> if (!detectionItem.rawValue.isNullOrBlank()) {
                        // remove dash separators from PZN
                        val scannedBarcodeValue = detectionItem.rawValue.replace("-", "")
                        if (pznUtil.isValidPzn(scannedBarcodeValue)) {
                            viewModel.navigateToLeaflet(scannedBarcodeValue)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a lambda that onCreate applies through also. The view model observes the activity
     * lifecycle, and every observer is bound to this activity, so callbacks stop once it is
     * destroyed.
     */
    private fun createViewModelSetup(): (ArViewModel) -> Unit = { vm ->
        lifecycle.addObserver(vm)
        vm.configErrorMessage.observe(this, Observer {
            showErrorResource(it)
        })
        vm.planErrorMessage.observe(this, Observer {
            // Open dialogs are closed first. The feedback dialog's disposable is kept so a later
            // disposeAll closes it too.
            disposeAll()
            detectionDisposable = medPlanErrorScreen.showFeedbackDialog(it)
        })
        vm.arState.observe(this, Observer { state ->
            when (state) {
                is ArState.Hidden -> uiUrlTextView.setGone()
                is ArState.ArUrl -> if (NetworkUtils.isNetworkAvailable(this)) {
                    val textView = uiUrlTextView
                    textView.setVisible()
                    textView.text = state.url
                    textView.setOnClickListener {
                        BrowserLauncher(this, state.url).open()
                    }
                } else {
                    viewModel.showConfigLoadError()
                }
            }
        })
        vm.leafletOpened.observe(this, Observer {
            MainActivity.start(this, getString(NavigationItem.LEAFLET.titleRes))
        })
        vm.leafletFailed.observe(this, Observer {
            disposeAll()
            stateDisposable = OkDialog(this).show()
        })
        vm.drugItems.observe(this, Observer { items ->
            disposeAll()
            if (!medicationPlanScreen.isMedPlanShown()) {
                previewDisposable = medicationPlanScreen.showMedPlan(items)
            }
        })
        vm.foundItemCount.observe(this, Observer {
            // The toast appears on every emission, whatever the value.
            ToastHelper.makeToast(this, R.string.med_plan_no_all_pzns_found).show()
        })
    }

    /**
     * Reserves screen height for the system bars and the toolbar. Bar heights are looked up by
     * name in the platform dimens, and a missing resource (id 0) counts as 0. Example: status bar
     * 63 px + navigation bar 126 px + toolbar 147 px = 336 px. toolbar.height is its laid-out
     * height at the time of the call.
     */
    private fun computeOverlayHeight(): Int {

        val statusBarHeight: Int
        val statusBarResourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarResourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(statusBarResourceId)
        } else {
            statusBarHeight = 0
        }

        val navigationBarHeight: Int
        val navigationBarResourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (navigationBarResourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(navigationBarResourceId)
        } else {
            navigationBarHeight = 0
        }

        val toolbarView = toolbar
        return statusBarHeight + navigationBarHeight + toolbarView.height
    }

    /**
     * Reloads patterns for the current mode and shows the debug label only in debug mode.
     */
    private fun updateDebugMode() {
        viewModel.loadArPatterns(debugMode)
        debugTextView.setVisibleOrGone(debugMode)
    }

    private fun openTutorial() {
        startActivity(Intent(this, ArTutorialActivity::class.java))
    }

    /**
     * Posting to the main looper defers the build until the current callback has returned,
     * including when it is called from onResume. The preview size requested comes from
     * computeCameraSize.
     */
    private fun startCameraSource() {

        // create the camera source on a later pass of the main loop
        Handler().post {

            val size = computeCameraSize()

            try {

                cameraSource = CameraSource.Builder(applicationContext, multiDetector).apply {
                    setFacing(CameraSource.CAMERA_FACING_BACK)
                    setAutoFocusEnabled(true)
                    setRequestedPreviewSize(size.w, size.h)
                    setRequestedFps(30.0f)
                }.build()

                uiPreview.start(cameraSource!!, uiOverlay)
            } catch (e: IOException) {
                // On failure the source is released and nulled, so onDestroy does not release it a
                // second time.
                loge("Unable to start camera source.", e)
                cameraSource!!.release()
                cameraSource = null
            }
        }
    }

    private fun openVideo(magazineData: MagazineData) {
        val intent = Intent(
                this,
                ArVideoActivity::class.java
        )
        intent.putExtra(ArVideoActivity.videoUrlKey, magazineData.data)
        startActivity(intent)
    }

    /**
     * Shows a non-cancelable dialog after closing any other. Yes retries loading the AR patterns,
     * and No leaves via onBackPressed. The dismiss action is wrapped in dialogDisposable so that
     * disposeAll also closes this dialog.
     */
    private fun showErrorResource(resId: Int) {
        disposeAll()

        val dialog = styledAlertDialogBuilder()
                .apply {
                    setCancelable(false)
                    setMessage(resId)
                    setPositiveButton(R.string.button_yes) { dialog, _ ->
                        viewModel.loadArPatterns(debugMode)
                        dialog.dismiss()
                    }
                    setNegativeButton(R.string.button_no) { dialog, _ ->
                        onBackPressed()
                        dialog.dismiss()
                    }
                }.create()
                .also {
                    themer.setDialogButtonColorListeners(it)
                    it.show()
                }

        dialogDisposable = Disposables.fromAction {
            dialog.dismiss()
        }
    }

    // region Menu

    private fun handleMenuItem(item: MenuItem): Boolean {
        // Both the home item and the toolbar navigation icon finish the activity. Unknown ids fall
        // through to the default handling.
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.ar_tutorial -> {
                openTutorial()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // endregion

    private fun requestCameraPermission() {
        // A grant calls startCameraSource through permissionCallback, and a denial sets
        // permissionDenied.
        PermissionRequester.requestPermission(
                this,
                permissionView,
                Manifest.permission.CAMERA,
                getString(R.string.permission_camera),
                permissionCallback
        )
    }

    /**
     * previewDisposable is left out on purpose, so the medication plan stays open. Only onDestroy
     * disposes it.
     */
    private fun disposeAll() {
        stateDisposable.dispose()
        detectionDisposable.dispose()
        dialogDisposable.dispose()
    }

    private fun barcodeProcessor(): MultiProcessor<Barcode> {
        // The barcode listener built here is handed to the injected listener through withDelegate,
        // and the resulting listener is what the factory's processors report to.
        return MultiProcessor.Builder(BarcodeProcessorFactory(uiOverlay, barcodeListener.withDelegate(createBarcodeListener()))).build()
    }

    /**
     * Example: a 1080×2340 display with a 336 px overlay asks for the best preview size near
     * 1080×2004.
     */
    private fun computeCameraSize(): CameraPreviewSizes.CameraSize {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels.toFloat()
        val heightInPixels: Int = metrics.heightPixels
        val height = heightInPixels - computeOverlayHeight()
        return cameraUtil.findBestPreviewSize(width, height.toFloat())
    }

    // region Activity Lifecycle

    override fun onDestroy() {
        // Releasing the multi-detector here forces its lazy build if the camera never started.
        runIfActive {
            previewDisposable.dispose()
            disposeAll()
            cameraSource?.release()
            multiDetector.release()
        }

        super.onDestroy()
    }


    override fun onPause() {
        super.onPause()

        runIfActive {
            // Only the preview is stopped here. onResume builds a fresh CameraSource when it
            // resumes.
            uiPreview.stopPreview()
        }
    }

    override fun onResume() {
        super.onResume()

        runIfActive {
            val permissionGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            // The order matters. A pending pattern download opens the tutorial instead of the
            // camera. Otherwise permission is requested if it is neither granted nor denied, and
            // the camera starts if it is granted.
            when {
                viewModel.shouldDownloadPatterns() -> openTutorial()
                !permissionGranted && !permissionDenied -> requestCameraPermission()
                permissionGranted && !permissionDenied -> startCameraSource()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runIfActive {

            // Keeps the display on while the camera scans.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // The setup lambda runs once here, so the observers are registered before
            // updateDebugMode triggers the pattern load.
            viewModel = ViewModelProviders.of(this, modelFactory)[ArViewModel::class.java].also(createViewModelSetup())
            updateDebugMode()
            // prepare the Toolbar
            toolbar?.let { toolbarView ->
                toolbarView.navigationIcon = ContextCompat.getDrawable(toolbarView.context, R.drawable.arrow_left)
                toolbarView.setNavigationOnClickListener {
                    finish()
                }
                // The menu holds the tutorial entry, which handleMenuItem dispatches. A null item
                // is treated as unhandled.
                toolbarView.inflateMenu(R.menu.ar_menu)
                toolbarView.setOnMenuItemClickListener { item ->
                    item?.let { handleMenuItem(it) } ?: false
                }
                themer.applyToolbarTheme(toolbarView)
                themer.tintMenuItems(toolbarView.menu)
            }
        }
    }

    // endregion

    // region Static

    companion object {
        /**
         * A compile-time constant, so the debug label and the debug branch of magazine handling
         * stay off in this build.
         */
        private const val debugMode = false
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ArActivity::class.java))
        }
    }

    // endregion
}
