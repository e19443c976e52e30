/*
 * Runs a camera barcode scanner and lists what it finds. If camera permission is held, onCreate
 * reads the intent extras and calls startCameraSource; otherwise it asks for permission and
 * onRequestPermissionsResult does the same setup once granted. startCameraSource only stores the
 * new CameraSource: onResume hands it to the preview and starts it, onPause stops it, and
 * onDestroy stops it and releases its frame processor. onBarcodeDetected keeps scan timestamps per
 * value and page in barcodeMap, counts bursts of fast repeats and adds, updates or removes the
 * matching list row. In the default mode a confirmed barcode is returned as the activity result.
 */
package de.mitalio.conligata.gui.scanner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import app.util.BarcodeValidator;
import app.util.PostedTask;

import com.google.zxing.BarcodeFormat;

import de.CaptureOptionsClickListener;
import de.BarcodeTapListener;
import de.CameraZoomListener;
import de.DialogClickListener;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiAppActivity;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.scanner.camera.CameraSourcePreview;
import de.mitalio.conligata.gui.scanner.camera.GraphicOverlay;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.CameraSource.FrameProcessor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import app.widgets.LogUtils;

import app.cursor.CursorReader;

import app.ads2.BarcodeUtil;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.GoogleApiAvailability;

import scans.PageScans;
import scans.ScanRegistry;
import scans.ScanTimes;

import app.chart.editor.ActivityActionListener;

import app.camera.DelayedAction;

import app.factories.AndroidContextFactory;

import app.watchers.TextChangeListener;

public final class BarcodeCaptureActivity extends BaseGuiAppActivity {

  public static final int INITIAL_VALUE = 0;
  /**
   * Request code passed to the Play services error dialog in onResume.
   */
  private static final int RC_HANDLE_GMS = 9001;
  /**
   * Request code for the camera permission request; onRequestPermissionsResult handles only
   * results with this code and passes any other code to the superclass.
   */
  private static final int RC_HANDLE_CAM_PERM = 2;
  public final String logTag = "BarcodeCaptureActivity";
  /**
   * Set by startCameraSource; stays null while permission is missing and is reset to null in
   * onResume when the preview fails to start.
   */
  public CameraSource cameraSource;
  public CameraSourcePreview cameraPreview;
  public GraphicOverlay graphicOverlay;
  /**
   * Maps each accepted barcode value to a PageScans, which maps page numbers to ScanTimes
   * timestamp buffers; onBarcodeDetected fills it.
   */
  public ScanRegistry barcodeMap;
  public BarcodeListAdapter adapter;
  /**
   * Both detectors receive every touch event through onTouchEvent.
   */
  public ScaleGestureDetector scaleDetector;
  public GestureDetector gestureDetector;

  public SwitchCompat autoFocusSwitch;
  public SwitchCompat useFlashSwitch;
  public SwitchCompat showFrameSwitch;
  public SwitchCompat showTextSwitch;
  /**
   * Each switch gets its own listener, built with a distinct int argument from 0 to 3; argument 4
   * is used only for the permission snackbar.
   */
  public CaptureOptionsClickListener autoFocusListener;
  public CaptureOptionsClickListener useFlashListener;
  public CaptureOptionsClickListener showFrameListener;
  public CaptureOptionsClickListener showTextListener;

  /**
   * Initializes the UI and creates the detector pipeline.
   */
  @Override
  public final void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    setContentView(R.layout.activity_barcode_capture);

    RecyclerView rv = (RecyclerView) findViewById(android.R.id.list);
    StaggeredGridLayoutManager slm = new StaggeredGridLayoutManager(
        getResources().getInteger(R.integer.view_columns_barcode_list),
        StaggeredGridLayoutManager.VERTICAL);
    slm.invalidateSpanAssignments();
    rv.setLayoutManager(slm);

    rv.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING);
    rv.setHasFixedSize(false);

    // Created before any camera start because onBarcodeDetected reads it on every detection.
    barcodeMap = new ScanRegistry();

    // This listener becomes the adapter's showContextMenuListener.
    adapter = new BarcodeListAdapter(this, new ActivityActionListener(1));
    rv.setAdapter(adapter);

    cameraPreview = (CameraSourcePreview) findViewById(R.id.preview);
    graphicOverlay = (GraphicOverlay) findViewById(R.id.graphicOverlay);
    graphicOverlay.setOnNewBarcodeListener(new AndroidContextFactory(20, this));

    autoFocusSwitch = (SwitchCompat) findViewById(R.id.camAutoFocus);
    autoFocusListener = new CaptureOptionsClickListener(this, 0);
    useFlashSwitch = (SwitchCompat) findViewById(R.id.camUseFlash);
    useFlashListener = new CaptureOptionsClickListener(this, 1);
    showFrameSwitch = (SwitchCompat) findViewById(R.id.camShowFrame);
    showFrameListener = new CaptureOptionsClickListener(this, 2);
    showTextSwitch = (SwitchCompat) findViewById(R.id.camShowText);
    showTextListener = new CaptureOptionsClickListener(this, 3);

    //Check for the camera permission before accessing the camera.  If the
    // permission is not granted yet, request permission.
    final int rc = ContextCompat.checkSelfPermission(
        BarcodeCaptureActivity.this, "android.permission.CAMERA");
    // The extras and their resource defaults are read the same way in onRequestPermissionsResult,
    // so keys and defaults must be kept the same in both places.
    if (rc == PackageManager.PERMISSION_GRANTED) {
      Resources res = getResources();
      final Intent callIntent = getIntent();
      // ScanBarcodeTypes defaults to 1; only the value 2 passes the format mask 1635 below, and
      // every other value passes 0.
      final int scanType = callIntent.getIntExtra("ScanBarcodeTypes", 1);
      final boolean autoFocus = callIntent.getBooleanExtra(
          "AutoFocus", res.getBoolean(R.bool.def_barcode_capture_af));
      final boolean useFlash = callIntent.getBooleanExtra(
          "UseFlash", res.getBoolean(R.bool.def_barcode_capture_light));
      final boolean showFrame = callIntent.getBooleanExtra(
          "ShowFrame", res.getBoolean(R.bool.def_barcode_capture_frame));
      final boolean showText = callIntent.getBooleanExtra(
          "ShowText", res.getBoolean(R.bool.def_barcode_capture_text));
      // startCameraSource sets the checked state of the four switches, so they must already be
      // found above.
      startCameraSource(autoFocus, useFlash, showFrame, showText,
          scanType != 2 ? 0 : 1635);
      // setupSwitch also fires the listener once, so each option is applied now and not only on
      // the next tap.
      setupSwitch(autoFocusSwitch, autoFocus, autoFocusListener);
      setupSwitch(useFlashSwitch, useFlash, useFlashListener);
      setupSwitch(showFrameSwitch, showFrame, showFrameListener);
      setupSwitch(showTextSwitch, showText, showTextListener);
    } else {
      Log.w(logTag, "Camera permission is not granted. Requesting permission");
      // When requestCameraPermission returns false, an indefinite snackbar (duration -2) explains
      // the missing permission, and both the OK action and a tap on the top layout run the same
      // listener.
      if (! CursorReader.requestCameraPermission(
          this, RC_HANDLE_CAM_PERM)) {
        final CaptureOptionsClickListener listener =
            new CaptureOptionsClickListener(this, 4);
        findViewById(R.id.topLayout).setOnClickListener(listener);
        final View overlayView = graphicOverlay;
        final Snackbar messageBar = Snackbar.make(
            overlayView,
            overlayView.getResources().getText(R.string.error_permission_camera), -2);
        messageBar.setAction(R.string.mdt_ok, listener);
        messageBar.show();
      }
    }

    // Built whether or not permission was granted, because onTouchEvent calls both detectors
    // without null checks.
    gestureDetector = new GestureDetector(this, new BarcodeTapListener(this));
    scaleDetector = new ScaleGestureDetector(this, new CameraZoomListener(this));
  }

  /**
   * Checks the availability of the services and restarts the camera.
   */
  @Override
  public final void onResume() {
    super.onResume();

    GoogleApiAvailability apiAvailability =
        GoogleApiAvailability.getInstance();
    final int result = apiAvailability.isGooglePlayServicesAvailable(getApplicationContext(), GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
    // A nonzero result means Play services are not usable; the error dialog is shown, but the
    // camera start below still runs.
    if (result != 0) {
      final Dialog dialog = apiAvailability.getErrorDialog(this, result, RC_HANDLE_GMS, null);
      if (dialog != null) {
        dialog.show();
      }
    }
    // cameraSource is null when permission was never granted or a previous start failed; then
    // nothing is started.
    if (cameraSource != null) {
      try {
        // The overlay and source are handed to the preview on every resume, since onDestroy clears
        // the preview's source.
        cameraPreview.graphicOverlay = graphicOverlay;
        cameraPreview.cameraSource = cameraSource;
        cameraPreview.startRequested = true;
        cameraPreview.startCameraIfReady();
      } catch (IOException e) {
        Log.e(logTag, "Unable to start camera source.", e);
        CameraSource failedSource = cameraSource;
        // The failed source is stopped and its frame processor released under cameraLock, the same
        // lock onDestroy takes, and the field is cleared so later resumes skip it.
        synchronized (failedSource.cameraLock) {
          failedSource.stop();
          failedSource.frameProcessor.release();
        }
        cameraSource = null;
      }
    }
  }

  /**
   * Stops the camera.
   */
  @Override
  public final void onPause() {
    super.onPause();
    if (cameraPreview != null) {
      CameraSource source = cameraPreview.cameraSource;
      if (source != null) {
        // Only stopped, not released, so onResume can start the same source again.
        source.stop();
      }
    }
  }

  /**
   * Releases the resources associated with the camera source, the associated detectors, and the
   * rest of the processing pipeline.
   */
  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (cameraPreview != null) {
      CameraSource source = cameraPreview.cameraSource;
      if (source != null) {
        synchronized (source.cameraLock) {
          source.stop();
          source.frameProcessor.release();
        }
        // Clearing the reference means a later onDestroy finds no source and does not stop or
        // release it again.
        cameraPreview.cameraSource = null;
      }
    }
  }

  /**
   * Callback for the result from requesting permissions.
   * Empty permissions and results arrays are treated as a cancellation.
   *
   * @param requestCode  The request code passed in when requesting the permission.
   * @param permissions  The requested permissions.
   * @param grantResults The grant results for the corresponding permissions.
   */
  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    if (requestCode != RC_HANDLE_CAM_PERM) {
      Log.d(logTag, "Got unexpected permission result: " + requestCode);
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }

    // Only the first grant result is checked; an empty array counts as a denial.
    if (grantResults.length != 0 &&
        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      Log.d(logTag, "Camera permission granted - initialize the camera source");
      // we have permission, so create the camerasource
      Resources res = getResources();
      final Intent callIntent = getIntent();
      final int scanType =
          callIntent.getIntExtra("ScanBarcodeTypes", 1);
      final boolean autoFocus = callIntent.getBooleanExtra(
          "AutoFocus", res.getBoolean(R.bool.def_barcode_capture_af));
      final boolean useFlash = callIntent.getBooleanExtra(
          "UseFlash", res.getBoolean(R.bool.def_barcode_capture_light));
      final boolean showFrame = callIntent.getBooleanExtra(
          "ShowFrame", res.getBoolean(R.bool.def_barcode_capture_frame));
      final boolean showText = callIntent.getBooleanExtra(
          "ShowText", res.getBoolean(R.bool.def_barcode_capture_text));
      // Same setup as onCreate's granted branch: start the camera, then sync and fire the four
      // option switches.
      startCameraSource(autoFocus, useFlash, showFrame, showText,
          scanType != 2 ? 0 : 1635);
      setupSwitch(autoFocusSwitch, autoFocus, autoFocusListener);
      setupSwitch(useFlashSwitch, useFlash, useFlashListener);
      setupSwitch(showFrameSwitch, showFrame, showFrameListener);
      setupSwitch(showTextSwitch, showText, showTextListener);
      return;
    }
    // For an empty array result is -1 and the log shows "(empty)" instead of a code.
    int result = (grantResults.length > 0 ? grantResults[0] : -1);
    Log.e(logTag, "Permission not granted: results len = " + grantResults.length +
        " Result code = " + (grantResults.length > 0 ? result : "(empty)"));

    // The dialog is shown straight from the builder, and DialogClickListener with argument 0
    // handles its OK button.
    final DialogInterface.OnClickListener listener =
        new DialogClickListener(0, this);
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.app_name)
        .setMessage(R.string.error_permission_camera)
        .setPositiveButton(R.string.mdt_ok, listener)
        .show();
  }

  /**
   * Touch event to work with several controls at the same time
   *
   * @param e MotionEvent
   * @return Boolean
   */
  @Override
  public final boolean onTouchEvent(final MotionEvent e) {
    // Both detectors are called before the results are combined, so the || cannot skip one of
    // them; a pinch and a tap can be tracked from the same events.
    boolean b1 = scaleDetector.onTouchEvent(e);
    boolean b2 = gestureDetector.onTouchEvent(e);
    return b1 || b2 || super.onTouchEvent(e);
  }

  /**
   * Builds the whole pipeline for the given options: a BarcodeDetector limited to barcodeFormat, a
   * MultiProcessor whose tracker factory draws on graphicOverlay, and a CameraSource whose
   * FrameProcessor feeds camera frames to the detector. The source is only stored in cameraSource;
   * onResume starts it.
   */
  public final void startCameraSource(final boolean autoFocus,
                                 final boolean useFlash,
                                 final boolean showFrame,
                                 final boolean showText,
                                 int barcodeFormat) {
    Context context = getApplicationContext();
    graphicOverlay.setShowFrame(showFrame);
    graphicOverlay.setShowText(showText);

    // Create the barcode detector for the requested formats and attach the tracker processor
    BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).setBarcodeFormats(barcodeFormat).build();
    TextChangeListener barcodeFactory = new TextChangeListener(23, graphicOverlay);
    MultiProcessor<Barcode> processor = new MultiProcessor<>();
    processor.trackerFactory = barcodeFactory;
    // The processor is swapped under processorLock, and any processor already attached is released
    // first, so the detector keeps only one.
    synchronized (barcodeDetector.processorLock) {
      Object previous = barcodeDetector.processor;
      if (previous != null) {
        ((MultiProcessor<Barcode>) previous).release();
      }
      barcodeDetector.processor = processor;
    }

    // A detector that is not operational lacks its dependencies. The camera is still created.
    if (!barcodeDetector.isOperational()) {
      Log.w(logTag, "Detector dependencies are not yet available.");

      // Check for low storage and report it after a delay
      IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
      // registerReceiver with a null receiver only returns the current sticky low-storage
      // broadcast, so a non-null result means storage is low right now; DelayedAction gets that
      // flag one second later.
      boolean hasLowStorage = registerReceiver(null, lowStorageFilter) != null;
      getWindow().getDecorView().postDelayed(new DelayedAction(this,
          hasLowStorage, 4), 1000L);
    }

    // Creates the camera with the back camera, a preview size of 3000x2250 and 15 fps
    Context appContext = getApplicationContext();
    CameraSource source = new CameraSource();
    // getApplicationContext returning null aborts with IllegalArgumentException before any field
    // of the new source is set.
    if (appContext == null) {
      throw new IllegalArgumentException("No context supplied.");
    }
    source.context = appContext;
    source.facing = 0;
    source.requestedPreviewWidth = 3000;
    source.requestedPreviewHeight = 2250;
    source.requestedFps = 15.0F;

    // Only the checked state is set here; the callers then attach and fire the listeners through
    // setupSwitch.
    autoFocusSwitch.setChecked(autoFocus);
    useFlashSwitch.setChecked(useFlash);
    showFrameSwitch.setChecked(showFrame);
    showTextSwitch.setChecked(showText);

    // The FrameProcessor links this source to the detector; onResume's failure path and onDestroy
    // release the detector pipeline through source.frameProcessor.
    source.frameProcessor = new FrameProcessor(source, barcodeDetector);
    cameraSource = source;

    // View.post runs PostedTask on the UI thread once the overlay's message queue reaches it.
    graphicOverlay.post(new PostedTask(4, this));
  }

  /**
   * Sets the switch state, attaches the listener, then calls it once with the switch so the
   * listener applies the initial state at once.
   */
  public static void setupSwitch(final SwitchCompat switchControl,
                                  final boolean checked,
                                  final View.OnClickListener listener) {
    switchControl.setChecked(checked);
    switchControl.setOnClickListener(listener);
    listener.onClick(switchControl);
  }

  @Override
  public final void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    // Uses the same keys as the intent extras read in onCreate.
    saveSwitchState(bundle, autoFocusSwitch, "AutoFocus");
    saveSwitchState(bundle, useFlashSwitch, "UseFlash");
    saveSwitchState(bundle, showFrameSwitch, "ShowFrame");
    saveSwitchState(bundle, showTextSwitch, "ShowText");
  }

  /**
   * Stores the switch's checked state under tag; for a null switch any old value under that key is
   * removed instead.
   */
  public static void saveSwitchState(Bundle bundle, SwitchCompat switchCompat, String tag) {
    if (switchCompat != null) {
      bundle.putBoolean(tag, switchCompat.isChecked());
    } else {
      if (bundle.containsKey(tag)) {
        bundle.remove(tag);
      }
    }
  }

  /**
   * Handles one detection of barcode on page at timestamp. Only values whose format bits overlap
   * 0x663 and that pass BarcodeValidator are recorded; all others are ignored. Any exception, for
   * example from Long.valueOf on a non-numeric value, is logged and swallowed, so the method never
   * throws.
   */
  public static void onBarcodeDetected(
      final BarcodeCaptureActivity barcodeCapture,
      final int page,
      final Barcode barcode,
      final Long timestamp) {
    try {
      int format = barcode.q;
      String barcodeValue = barcode.X;
      if ((format & 0x663) != 0) {
        BarcodeFormat fmt = BarcodeUtil.formatFromHint(format);
        if (BarcodeValidator.isValid(fmt, barcodeValue)) {
          // The numeric value becomes the list item id, so rows are matched by number and not by
          // string: "0123" and "123" both give id 123.
          Long id = Long.valueOf(barcodeValue);
          ScanRegistry map = barcodeCapture.barcodeMap;
          Integer pageObj = Integer.valueOf(page);
          PageScans pageMap = null;
          // Containers are created as needed: barcode value to PageScans, then page to ScanTimes.
          // Each is given its parent container when it is built.
          if (map.containsKey(barcodeValue)) {
            pageMap = (PageScans) map.get(barcodeValue);
          }
          if (pageMap == null) {
            pageMap = new PageScans(map);
            map.put(barcodeValue, pageMap);
          }
          ScanTimes buffer = null;
          if (pageMap.containsKey(pageObj)) {
            buffer = (ScanTimes) pageMap.get(pageObj);
          }
          if (buffer == null) {
            buffer = new ScanTimes(pageMap);
            pageMap.put(pageObj, buffer);
          }
          buffer.addTime(timestamp);
          // A confirmed buffer shows or updates the row; an unconfirmed one removes any existing
          // row for this id.
          if (buffer.isConfirmed()) {
            int count = 0;
            ScanTimes pageList = null;
            PageScans codeMap = (PageScans) barcodeCapture.barcodeMap.get(barcodeValue);
            if (codeMap != null) {
              pageList = (ScanTimes) codeMap.get(page);
            }
            if (pageList != null) {
              // The burst count is computed only once per buffer. Once evaluated is true, later
              // timestamps on the same buffer leave hitCount unchanged.
              if (!pageList.evaluated) {
                // count the runs of scans where a scan and the third one after it lie within one second
                int n = pageList.size() - 4;
                if (n >= 0) {
                  boolean validScan = false;
                  for (int i = 0; i <= n; i++) {
                    Long a = (Long) pageList.get(i);
                    Long b = (Long) pageList.get(i + 3);
                    if (a != null && b != null) {
                      if (b - a <= 1000L) {
                        if (!validScan) {
                          pageList.hitCount++;
                          validScan = true;
                        }
                      } else {
                        validScan = false;
                      }
                    }
                  }
                }
                pageList.evaluated = true;
              }
              count = pageList.hitCount;
            }
            // A copy of the items is iterated; on a match the page's scan count and hit count are
            // updated and the method returns.
            Iterator<BaseListAdapterItem> it = barcodeCapture.adapter.copyItems().iterator();
            while (it.hasNext()) {
              BaseListAdapterItem item = it.next();
              if (id.equals(item.itemId)) {
                BarcodeListAdapterItem barcodeItem = (BarcodeListAdapterItem) item;
                barcodeItem.addPage(page);
                barcodeItem.setPageValue(page, count);
                barcodeCapture.adapter.notifyDataSetChanged();
                // If ScanBarcodeMode is absent or 0, the first confirmed match ends the activity
                // with the Barcode as the RESULT_OK data.
                if (barcodeCapture.getIntent().getIntExtra("ScanBarcodeMode", 0) == 0
                    && pageList != null && pageList.isConfirmed()) {
                  Intent data = new Intent();
                  data.putExtra("Barcode", barcode);
                  barcodeCapture.setResult(RESULT_OK, data);
                  barcodeCapture.finish();
                }
                return;
              }
            }
            // No row exists yet. The new item starts with empty page lists; setPageValue adds the
            // page with count 1, so the addPage after it raises that page's count to 2.
            BarcodeListAdapterItem newItem = new BarcodeListAdapterItem(barcodeCapture, id);
            newItem.pageIds = new ArrayList<Integer>();
            newItem.pageCounts = new ArrayList<Integer>();
            newItem.pageValues = new ArrayList<Integer>();
            newItem.barcodeValue = barcodeValue;
            newItem.barcodeFormat = barcode.q;
            newItem.setPageValue(page, count);
            newItem.addPage(page);
            BarcodeListAdapter listAdapter = barcodeCapture.adapter;
            // The item is appended at the end, so its position is size - 1.
            listAdapter.items.add(newItem);
            int position = listAdapter.items.size() - 1;
            listAdapter.notifyItemInserted(position);
          } else {
            // Only the first row with this id is removed, then the method returns.
            Iterator<BaseListAdapterItem> it = barcodeCapture.adapter.copyItems().iterator();
            while (it.hasNext()) {
              BaseListAdapterItem item = it.next();
              if (id.equals(item.itemId)) {
                BarcodeListAdapter listAdapter = barcodeCapture.adapter;
                int index = listAdapter.items.indexOf(item);
                listAdapter.items.remove(index);
                listAdapter.notifyItemRemoved(index);
                return;
              }
            }
          }
        }
      }
    } catch (Throwable ex) {
      LogUtils.logException(
          barcodeCapture.logTag, ex);
    }
  }
}
