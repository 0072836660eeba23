/*
 * A React Native view that shows a CameraX back-camera preview, reports decoded barcodes to
 * JavaScript and handles pinch zoom, double-tap zoom and tap-to-focus. On attach it makes a
 * single-thread executor and, once camera permission is granted, builds an ImageAnalysis if
 * barcode formats were set, then posts camera setup. Setup binds the preview and the optional
 * analyzer to the activity lifecycle and fills camera. The props setters for formats and scan
 * engine only change state read at attach time, and the torch setter only acts once camera is
 * bound. On detach it clears the analyzer, stops the executor and unbinds every use case.
 */
package com.dalnodor.barcodescanner

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@SuppressLint("ViewConstructor")
class ReactNativeBarcodeScannerCamera(private val currentContext: ThemedReactContext) :
    FrameLayout(currentContext), LifecycleObserver {

    private val viewFinder: PreviewView = PreviewView(currentContext)
    /**
     * A new executor is made on each attach and shut down on detach.
     */
    private var cameraExecutor: ExecutorService? = null
    private var cameraProvider: ProcessCameraProvider? = null

    private val desiredBarcodeFormats: MutableList<String> = mutableListOf()

    private var imageAnalyzer: ImageAnalysis? = null

    /**
     * Stays null until bindToLifecycle succeeds; the zoom, focus and torch code all skip their
     * work while it is null.
     */
    internal var camera: Camera? = null

    /**
     * Throws if the React context has no current activity; setup and the permission request both
     * depend on this getter.
     */
    private val activity: Activity
        get() = currentContext.currentActivity
            ?: throw IllegalStateException("Activity is null")

    /**
     * Only a non-empty value replaces this, so null or "" keeps the previous engine.
     */
    private var scanEngine: String? = null

    init {
        viewFinder.layoutParams = LinearLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // The fitter must be installed before PreviewView adds its own children.
        installHierarchyFitter(viewFinder)
        addView(viewFinder)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Created before initImageAnalyzer, which dereferences it with !!.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // Without permission nothing is set up on this attach; the request is only made, and the
        // camera starts on a later attach.
        if (hasPermissions()) {
            initImageAnalyzer()
            // Deferred to a later main-thread message, since setupCamera reads viewFinder.display.
            viewFinder.post {
                setupCamera()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The analyzer is cleared before the executor it runs on is shut down.
        imageAnalyzer?.clearAnalyzer()
        cameraExecutor?.shutdown()
        cameraProvider?.unbindAll()
    }

    /**
     * Each time a child is added to the preview view, its parent is measured at exactly this
     * FrameLayout's measured width and height and laid out from (0,0), so new children are sized
     * without waiting for a separate layout pass.
     */
    private fun installHierarchyFitter(view: ViewGroup) {
        // The constructor always passes a ThemedReactContext, so this check holds.
        if (context is ThemedReactContext) {
            view.setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
                override fun onChildViewRemoved(parent: View?, child: View?) = Unit

                override fun onChildViewAdded(parent: View?, child: View?) {
                    parent?.measure(
                        MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
                    )
                    parent?.layout(0, 0, parent.measuredWidth, parent.measuredHeight)
                }
            })
        }
    }

    private fun setupCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        // The listener runs on the main executor once the provider future completes, so view and
        // touch code here runs on the UI thread.
        cameraProviderFuture.addListener(
            {
                // Used to bind the lifecycle of cameras to the lifecycle owner
                cameraProvider = cameraProviderFuture.get()

                val scaleGestureDetector = ScaleGestureDetector(
                    context,
                    object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        override fun onScale(detector: ScaleGestureDetector): Boolean {
                            val cameraControl = camera?.cameraControl
                            // The new ratio is the current one times the pinch factor; for
                            // example, 2.0 with a factor of 1.1 requests 2.2.
                            val currentZoomRatio = camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: return true
                            cameraControl?.setZoomRatio(currentZoomRatio * detector.scaleFactor)
                            return true
                        }
                    }
                )

                val gestureDetector = GestureDetector(
                    context,
                    object : GestureDetector.SimpleOnGestureListener() {
                        // Starts false, so the first double tap goes to 2x and the next back to
                        // 1x; pinch zoom does not change this flag.
                        var doubleTapState = false

                        override fun onDoubleTap(e: MotionEvent): Boolean {
                            // Toggle between 1x and 2x zoom
                            val cameraControl = camera?.cameraControl
                            if (cameraControl != null) {
                                cameraControl.setZoomRatio(
                                    if (doubleTapState) 1f else 2f
                                )
                                doubleTapState = !doubleTapState
                            }
                            return true
                        }
                    }
                )

                // Two pointers feed the pinch detector; one pointer feeds the double-tap detector
                // and also focuses on every ACTION_UP, including the second tap of a double tap;
                // three or more pointers are ignored, and every event is consumed.
                viewFinder.setOnTouchListener { _, event ->
                    when {
                        event.pointerCount == 2 -> {
                            scaleGestureDetector.onTouchEvent(event)
                        }

                        event.pointerCount == 1 -> {
                            gestureDetector.onTouchEvent(event)
                            if (event.action == MotionEvent.ACTION_UP) {
                                focusOnPoint(event.x, event.y)
                            }
                        }
                    }
                    true
                }

                // Setup stops here with the touch listener installed but no camera bound, and
                // camera stays null.
                if (viewFinder.display == null) {
                    // Display not available yet
                    return@addListener
                }

                // Preview
                val preview = Preview.Builder()
                    .setTargetRotation(viewFinder.display.rotation)
                    .build()
                // Select back camera as a default
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

                try {
                    // Bind use cases to camera
                    camera = if (imageAnalyzer != null) {
                        cameraProvider!!.bindToLifecycle(
                            (activity as AppCompatActivity), cameraSelector, preview, imageAnalyzer
                        )
                    } else {
                        cameraProvider!!.bindToLifecycle(
                            (activity as AppCompatActivity), cameraSelector, preview
                        )
                    }
                    preview.setSurfaceProvider(viewFinder.surfaceProvider)
                } catch (exc: Exception) {
                    Log.e("Camera", "Preview binding failed", exc)
                }
            },
            ContextCompat.getMainExecutor(activity)
        )
    }

    /**
     * View coordinates pass through the preview's metering point factory; a null coordinate
     * cancels focus instead, though the only caller passes both.
     */
    private fun focusOnPoint(x: Float?, y: Float?) {
        if (x != null && y != null) {
            val factory = viewFinder.meteringPointFactory
            val point: MeteringPoint = factory.createPoint(x, y)
            val action = FocusMeteringAction.Builder(point)
            camera?.cameraControl?.startFocusAndMetering(action.build())
        } else {
            camera?.cameraControl?.cancelFocusAndMetering()
        }
    }

    fun setTorchMode(mode: String?) {
        if (camera == null) return
        // Any mode other than "on", including null, turns the torch off.
        if (mode == "on") {
            camera!!.cameraControl.enableTorch(true)
        } else {
            camera!!.cameraControl.enableTorch(false)
        }
    }

    /**
     * Replaces the whole list; null or empty leaves it empty, so the next attach builds no
     * analyzer.
     */
    fun setBarcodeFormats(barcodes: List<String>?) {
        desiredBarcodeFormats.clear()

        if (barcodes == null || barcodes.isEmpty()) {
            return
        }

        desiredBarcodeFormats.addAll(barcodes)
    }

    fun setScanEngine(scanEngine: String?) {
        if(scanEngine != null && scanEngine.isNotEmpty()) {
            this.scanEngine = scanEngine;
        }
    }

    private fun initImageAnalyzer() {
        // With no formats there is no analyzer, and the camera binds only the preview.
        if (desiredBarcodeFormats.isEmpty()) return
        if (cameraExecutor!!.isTerminated) return


        // KEEP_ONLY_LATEST drops older frames while one is being analyzed.
        imageAnalyzer = ImageAnalysis.Builder()
            // Low latency, will skip frames to catch up
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

        val analyzer = ReactNativeBarcodeScannerCodeAnalyzer(
            ::onBarcodeRead,
            desiredBarcodeFormats,
            scanEngine,
        )

        imageAnalyzer?.setAnalyzer(cameraExecutor!!, analyzer)
    }

    /**
     * Sends onReadCode to JavaScript under this view's id, with the value and format as
     * codeStringValue and codeFormat.
     */
    private fun onBarcodeRead(barcodeValue: String, barcodeFormat: String) {
        val params = Arguments.createMap().apply {
            putString("codeStringValue", barcodeValue)
            putString("codeFormat", barcodeFormat)
        }

        currentContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
            id,
            "onReadCode",
            params
        )
    }

    /**
     * Returns true only when CAMERA is already granted; otherwise it starts a permission request
     * and returns false without waiting for the answer.
     */
    private fun hasPermissions(): Boolean {
        val permissions = arrayOf(Manifest.permission.CAMERA)

        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }

        ActivityCompat.requestPermissions(
            activity,
            permissions,
            3592367
        )

        return false
    }

}
