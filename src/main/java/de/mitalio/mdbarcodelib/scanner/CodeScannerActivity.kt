/*
 * Shows a live camera preview, runs barcode detection on analysis frames, and lists the detected
 * codes in a grid while an overlay draws the rectangles the view model reports. onCreate wires
 * data binding, the view model and the list adapter, then calls initCamera. initCamera gets a
 * camera provider once per view model and, after checking or requesting camera permission, calls
 * startScanning. startScanning binds the preview through bindPreview, discards any earlier
 * analysis use case, executor and scanner client, then binds a new analysis use case whose frames
 * go to ActionDispatcher. onDestroy releases the executor and scanner client, which the camera
 * lifecycle binding does not cover.
 */
package de.mitalio.mdbarcodelib.scanner

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.barcode.ScanViewModel
import app.camera.ActionDispatcher
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import app.counter.MixedListAdapter
import app.databinding.CodeScannerBinding
import de.mitalio.conligata.R
import de.mitalio.mdtoolslib.ui.activities.BaseActivity
import app.swipe.AdapterChangeObserver
import app.util.StandardUtils
import app.util.gridLayoutManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs

class CodeScannerActivity : BaseActivity() {
    // lens used for the camera selector
    private val lensFacing = CameraSelector.LENS_FACING_BACK

    lateinit var binding: CodeScannerBinding
    lateinit var viewModel: ScanViewModel
    private lateinit var adapter: MixedListAdapter
    /**
     * Null until the provider future completes; bindPreview and startScanning return early while
     * it is null.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var cameraSelector: CameraSelector? = null
    private var preview: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * The scanner used by the current analyzer, kept so it can be closed when startScanning
     * replaces it or in onDestroy.
     */
    private var scannerClient: BarcodeScanner? = null
    /**
     * The single thread that runs the analyzer, so frames are handled one at a time; it is shut
     * down on replacement and in onDestroy.
     */
    private var analysisExecutor: ExecutorService? = null

    companion object {
        /**
         * Passed unchanged to every ActionDispatcher created for a frame.
         */
        const val DEFAULT_FLAG = 0
        private const val TAG = "CodeScannerActivity"
    }

    private fun initCamera() {
        // select the camera by its lens facing
        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // the camera provider is kept in the view model and created only once
        val cameraProviderLiveData = viewModel.scanState
            ?: MutableLiveData<ProcessCameraProvider>().also { liveData ->
                val cameraProviderFuture =
                    ProcessCameraProvider.getInstance(viewModel.getApplication<Application>())
                // The listener runs on the main executor because LiveData.value may only be set on
                // the main thread; get() does not block here since the future has already
                // completed.
                cameraProviderFuture.addListener(
                    { liveData.value = cameraProviderFuture.get() },
                    ContextCompat.getMainExecutor(viewModel.getApplication<Application>())
                )
                viewModel.scanState = liveData
            }
        // LiveData hands its latest value to each new observer, so a recreated activity reuses the
        // cached provider and reaches startScanning again at once.
        cameraProviderLiveData.observe(this) { provider ->
            cameraProvider = provider as ProcessCameraProvider?
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startScanning()
            } else {
                // Request code 1 is the one onRequestPermissionsResult matches before it starts
                // scanning.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA),
                    1
                )
            }
        }
    }

    /**
     * The preview is bound first; if the view has no display yet, bindPreview retries later while
     * this method goes on, so analysis can be bound before the preview.
     */
    private fun startScanning() {
        bindPreview()

        val barcodeScanner = BarcodeScanning.getClient(BarcodeScannerOptions.Builder().build())

        // The previous use case, executor and client are released first, so repeated calls
        // (permission result, recreated activity) never leave two analyzers running.
        val cameraProvider = cameraProvider ?: return
        imageAnalysis?.let {
            cameraProvider.unbind(it)
            imageAnalysis = null
        }
        analysisExecutor?.shutdown()
        analysisExecutor = null
        scannerClient?.close()
        scannerClient = null
        val cameraSelector = cameraSelector ?: return

        val cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
        // Takes the first camera the camera manager reports as back-facing, for its sensor's
        // active pixel area.
        val characteristicsMap = cameraManager.cameraIdList.map { cameraId ->
            cameraManager.getCameraCharacteristics(cameraId)
        }

        val opticalCharacteristics =
            characteristicsMap.firstOrNull { characteristics ->
                characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            }

        val opticalArrayRectangle =
            opticalCharacteristics?.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        val opticalSize =
            if (
                opticalArrayRectangle != null
                &&
                opticalArrayRectangle.width() > 0
                &&
                opticalArrayRectangle.height() > 0
            ) {
                val width = opticalArrayRectangle.width()
                val height = opticalArrayRectangle.height()

                val display = binding.preview.display
                // With a display, its rotation is stored in viewModel.codeCount. Without one, the
                // stored value is used: ROTATION_0 or ROTATION_180 gives ROTATION_0, any other
                // stored value gives ROTATION_90, and nothing stored gives null.
                val rotationCode = if (display != null) {
                    val rotation = display.rotation
                    viewModel.codeCount.value = rotation
                    rotation
                } else {
                    when (viewModel.codeCount.value) {
                        null -> null
                        Surface.ROTATION_0, Surface.ROTATION_180 -> Surface.ROTATION_0
                        else -> Surface.ROTATION_90
                    }
                }

                // For ROTATION_0 or ROTATION_180 the sides are swapped, e.g. an active area of
                // 4032x3024 becomes Size(3024, 4032); any other value, including null, keeps the
                // sensor order.
                when (rotationCode) {
                    Surface.ROTATION_0, Surface.ROTATION_180 -> {
                        Size(height, width)
                    }
                    else -> {
                        Size(width, height)
                    }
                }
            } else {
                null
            }

        val imageAnalysisBuilder = ImageAnalysis.Builder()

        // Only one of the two targets is set: the sensor size when it is known and non-empty,
        // otherwise the window's aspect ratio.
        if (opticalSize != null) {
            imageAnalysisBuilder
                .setTargetResolution(opticalSize)
        } else {
            imageAnalysisBuilder
                .setTargetAspectRatio(chooseAspectRatio())
        }

        imageAnalysis = imageAnalysisBuilder.build()
        val executor =
            Executors.newSingleThreadExecutor()
        analysisExecutor = executor
        scannerClient = barcodeScanner
        // Each frame gets a new ActionDispatcher, but all of them share the one scanner client
        // stored above.
        imageAnalysis?.setAnalyzer(executor) { imageProxy ->
            ActionDispatcher(this, DEFAULT_FLAG, barcodeScanner).onImageCaptured(imageProxy)
        }

        // Only the analysis use case is bound here, since the preview is bound in bindPreview; on
        // any failure the error is logged and analysis stays unbound.
        try {
            cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                imageAnalysis!!
            )
        } catch (e: Throwable) {
            Log.e(TAG, e.message ?: e.javaClass.simpleName)
            e.printStackTrace()

        }
    }

    /**
     * Replaces the bound preview use case with one built for the view's current display rotation
     * and the window's aspect ratio.
     */
    private fun bindPreview() {
        val cameraProvider = cameraProvider ?: return

        preview?.let {
            cameraProvider.unbind(it)
        }
        val previewView = binding.preview

        // The old preview is already unbound at this point; the method re-posts itself every 10 ms
        // until the view is attached to a display, since rotation is read from it.
        if (previewView.display == null) {
            previewView.postDelayed({
                // try again once the view is attached to a display
                bindPreview()
            }, 10)

            return
        }

        val previewBuilder = Preview.Builder()
        previewBuilder
            .setTargetAspectRatio(chooseAspectRatio())

        val rotation = previewView.display.rotation
        previewBuilder.setTargetRotation(rotation)

        val preview = previewBuilder.build()
        preview.setSurfaceProvider(previewView.surfaceProvider)

        cameraSelector?.let {
            try {
                cameraProvider.bindToLifecycle(
                    this,
                    it,
                    preview
                )
            } catch (e: IllegalStateException) {
                Log.e(TAG, e.message ?: e.javaClass.simpleName)
                e.printStackTrace()

            } catch (e: IllegalArgumentException) {
                Log.e(TAG, e.message ?: e.javaClass.simpleName)
                e.printStackTrace()

            }
        }
        // Stored even when binding failed, so the next call still unbinds it.
        this.preview = preview
    }

    /**
     * Picks whichever of 4:3 and 16:9 is closer to the window's shape. Bounds come from window
     * metrics on API 30 and up, and from the display's real metrics before that.
     */
    private fun chooseAspectRatio(): Int {
        val dimensions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager?.currentWindowMetrics
            val bounds = windowMetrics?.bounds
            if (bounds != null) {
                Pair(bounds.width(), bounds.height())
            } else {
                null
            }
        } else {
            val display = windowManager?.defaultDisplay
            if (display != null) {
                val dm = DisplayMetrics()
                display.getRealMetrics(dm)
                Pair(dm.widthPixels, dm.heightPixels)
            } else {
                null
            }
        }
        // Sorting the sides makes the result the same in either orientation. With no dimensions,
        // the defaults give 3000/1500 = 2.0, which is 0.222 from 16:9 and 0.667 from 4:3, so 16:9.
        val longSide = (dimensions?.first ?: 1500).coerceAtLeast(dimensions?.second ?: 3000)
        val shortSide = (dimensions?.first ?: 1500).coerceAtMost(dimensions?.second ?: 3000)

        // Detects and chooses a preview aspect ratio (4:3 or 16:9) that best fits input size.
        val previewRatio = longSide.toDouble() / shortSide.toDouble()
        val previewRatio43Distance = abs(previewRatio - 4.0 / 3.0)
        val previewRatio169Distance = abs(previewRatio - 16.0 / 9.0)

        // Example: 1080x2340 gives 2.167, which is 0.389 from 16:9 and 0.833 from 4:3, so
        // RATIO_16_9. A tie goes to 4:3.
        return if (previewRatio43Distance <= previewRatio169Distance) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.mdb_code_scanner_activity)
        // Lets layout expressions bound to viewModel follow its LiveData.
        binding.lifecycleOwner = this

        // The Android factory supplies the Application that ScanViewModel reads through
        // getApplication.
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        viewModel = ViewModelProvider(
            this,
            factory
        ).get(ScanViewModel::class.java)
        binding.viewModel = viewModel

        binding.list.layoutManager = gridLayoutManager(
            this,
            R.integer.mdt_cols_2_3
        )
        adapter = MixedListAdapter(this, 1)
        binding.list.adapter = adapter
        // The same AdapterChangeObserver serves as the adapter's loader and as the list's item
        // animator.
        adapter.loader = AdapterChangeObserver(adapter).also {
            binding.list.itemAnimator = it
        }

        // Runs after binding and viewModel are set, since initCamera and its observer read both.
        initCamera()

        // The list shows the codes the view model reports.
        viewModel.scanSuccess.observe(this) { results ->
            adapter.models = results as List<*>
            // Each update replaces the whole list, so every item is redrawn.
            adapter.notifyDataSetChanged()
        }

        // The options menu is rebuilt whenever the torch state or flash availability changes.
        viewModel.isTorchOn.observe(this) { invalidateOptionsMenu() }

        viewModel.isFlashAvailable.observe(this) { invalidateOptionsMenu() }

        viewModel.rectangles.observe(this) { binding.codeOverlay.codeRectangles = it }
    }

    override fun onDestroy() {
        // Camera use cases are tied to this activity's lifecycle by bindToLifecycle, but the
        // executor and scanner client are not, so they are released here.
        analysisExecutor?.shutdown()
        analysisExecutor = null
        scannerClient?.close()
        scannerClient = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Reads the current permission state instead of grantResults; on denial it only logs,
            // so no scanning starts.
            1 -> {
                // if permission is granted start camera scanning logic
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    startScanning()
                } else {
                    // if permission is not granted, log the error
                    Log.e(TAG, "no camera permission")
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
