/*
 * Routes many unrelated callbacks through one class: each instance holds two untyped references
 * and an int kind, and every callback casts those references to the types it expects. The code
 * that creates an instance must therefore pair the right objects with the callback it registers,
 * or the casts fail at call time. Only compute and resolveCompleter switch on kind; the other
 * callbacks ignore it. The handlers cover several jobs: turning a captured camera frame into a
 * scanner task, storing billing results, pruning events or counting dropped logs, handing a
 * completer to camera or surface setup work, and updating view state after dialog, copy or
 * transfer events.
 */
package app.camera;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;
import android.text.Spanned;
import android.util.Log;
import android.view.Surface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.vp0;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.mdbarcodelib.scanner.CodeScannerActivity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.ads2.CodecUtils;
import app.ads2.ExecutorProvider;

import app.codec.CollectionKey;
import app.codec.ColorUtils;
import app.codec.EventType;
import app.codec.ImageFormat;
import app.codec.ImageMetadata;
import app.codec.InputType;
import app.codec.RequestBuilder;
import app.codec.VisionClient;

import app.common.AccountCredential;

import app.barcode.CallbackAdapter;
import app.barcode.ScanResultCallback;
import app.billing.BillingRepository;
import app.billing.SkuTypeKey;
import app.chart.copy.ChartCopyControl;
import app.chart.copy.ChartCopyListener;
import app.chart.editor.ChartToolsFragment;
import app.charts.fragments.ChartListFragment;
import app.counter.CounterViewModel;
import app.counter.MultiCallback;
import app.counter.PictureListViewModel;
import app.fragments2.LandanoPicturesHostBase;
import app.futures.Completer;
import app.futures.CompleterResolver;
import app.imaging.ImageFrame;
import app.nearby2.NearbyEndpoint;
import app.share.ShareUtils;
import app.task2.StringResultListener;
import app.tasks.EventRepository;
import app.tasks.LogDropRecorder;
import app.util.BarcodeValidator;
import app.util.StandardUtils;
import app.util2.ExecutorHolder;
import app.util2.MLHandler;
import backup.BackupTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import app.chart.log.ChartsLogger;

import app.barcodescan.ImageScanner;
import app.lifecycle.LifecycleCloseable;
import app.request.ImageRequest;
import com.google.android.gms.tasks.Task;
import app.async.FutureCallback;
import com.google.android.gms.tasks.OnFailureListener;
import app.async.TaskExecutors;

import app.jobs.ChartTask;
import app.signal.ImageCaptureCallback;
import app.sync.ResultHandler;
import app.capture.CameraInitializer;
import androidx.core.os.CancellationSignal;
import androidx.camera.core.ImageProxy;
import app.capture.SurfaceRequest;
import androidx.camera.lifecycle.ProcessCameraProvider;
import app.futureutils.CameraXFuture;
import app.futureutils.Futures;
import app.executors.TaskRunner;
import app.preview.SurfaceCallback;
import app.preview.SurfaceProvider;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.Deferred;
import app.init.InitRunnable;
import app.listeners.SequenceMatcher;
import transport.dropped.DropReason;
import app.eventstore.EventDao;
import com.android.billingclient.api.BillingResult;
import app.registry.ModelRegistry;

/**
 * One instance serves a single purpose, picked by which callback is invoked and, for the two
 * switching methods, by kind.
 */
public final class ActionDispatcher implements CompleterResolver, ImageCaptureCallback, ResultHandler,
    StringResultListener, ChartCopyListener, MaterialDialog.SingleButtonCallback, CancellationSignal.OnCancelListener, FutureCallback,
    OnFailureListener {
    /**
     * First context object; its type depends on the callback, for example a fragment, activity,
     * repository or animator.
     */
    public final Object primary;
    public final Object secondary;
    /**
     * Case selector read only by compute and resolveCompleter; in compute every value other than 9
     * takes the drop-count branch.
     */
    public final int kind;

    public ActionDispatcher(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void onChartCopy(ChartCopyControl data) {
        ChartListFragment chartListFragment = (ChartListFragment) this.primary;
        FragmentActivity activity = (FragmentActivity) this.secondary;
        int defaultFlag = ChartListFragment.defaultFlag;

        // Reads currentChart on the fragment, so a null current chart throws NullPointerException
        // before any loading starts.
        ShareUtils.loadDataAsync((BaseActivity) activity, chartListFragment.currentChart.chartId, data);
    }

    /**
     * Stores the list only when the result code is 0 and the list is non-null; any other outcome
     * leaves purchasesBySku unchanged. A later success for the same sku replaces the earlier list.
     */
    public void storeResults(BillingResult result, List list) {
        SkuTypeKey skuTypeKey = (SkuTypeKey) this.primary;
        BillingRepository billingRepository = (BillingRepository) this.secondary;
        String sku = skuTypeKey.sku;

        // Checked before the response code is read, so a null result fails here instead of deeper
        // in the method.
        StandardUtils.checkNotNull(result);
        int code = result.getResponseCode();
        if (code != 0 || list == null) {
            return;
        }
        // Writes lock on the map object itself, so other code touching purchasesBySku must lock the
        // same object.
        synchronized (billingRepository.purchasesBySku) {
            billingRepository.purchasesBySku.put(sku, list);
        }
    }

    @Override
    public final Object compute() {
        int kind = ActionDispatcher.this.kind;
        Object secondary = ActionDispatcher.this.secondary;
        Object primary = this.primary;
        switch (kind) {
            case 9:
                EventRepository eventRepository = (EventRepository) primary;
                Iterable set = (Iterable) secondary;
                EventDao eventDao = (EventDao) eventRepository.primaryDao;
                // Calling getClass is a null check: a null DAO throws NullPointerException here.
                eventDao.getClass();
                Iterator it = set.iterator();
                boolean hasNext = it.hasNext();
                String eventIds;
                // An empty id collection builds no SQL and runs nothing, so the caller never
                // issues a DELETE with an empty IN list.
                if (hasNext) {
                    StringBuilder sb = new StringBuilder("DELETE FROM events WHERE _id in ");
                    sb.append(EventDao.formatIds(set));
                    eventIds = sb.toString();
                    // The statement is compiled and executed at once, with no result rows read
                    // back.
                    eventDao.database().compileStatement(eventIds).execute();
                }
                break;
            default:
                EventRepository eventRepository2 = (EventRepository) primary;
                Map map = (Map) secondary;
                eventRepository2.getClass();
                // Each map key is a log source name and each value an Integer count, unboxed and
                // widened to long; a null value throws NullPointerException. For example {"x": 3}
                // records one drop of 3 for "x" with reason INVALID_PAYLOD.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    ((EventDao) eventRepository2.secondaryDao).incrementDropCount(new LogDropRecorder((long) ((Integer) entry.getValue()).intValue(), (String) entry.getKey(), DropReason.INVALID_PAYLOD));
                }
        }
        return null;
    }

    @Override
    public void onImageCaptured(ImageProxy image) {
        ImageProxy finalImage = image;
        CodeScannerActivity activity = (CodeScannerActivity) this.primary;
        LifecycleCloseable lifecycleCloseable = (LifecycleCloseable) this.secondary;
        int defaultFlag = CodeScannerActivity.DEFAULT_FLAG;
        StandardUtils.checkParameterNotNull(activity, "this$0");
        StandardUtils.checkParameterNotNull(lifecycleCloseable, "$barcodeScanner");
        Image mediaImage = finalImage.getImage();
        StandardUtils.checkNotNull(mediaImage);
        int rotationDegrees = finalImage.getImageInfo().getRotationDegrees();
        // Start of the timer whose difference below becomes constructionMillis.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ImageFrame.checkRotation(rotationDegrees);
        boolean isJpeg = false;
        // Per its message, 256 is JPEG and 35 is YUV_420_888; any other format is rejected before
        // the frame is built.
        StandardUtils.checkArgumentWithMessage("Only JPEG and YUV_420_888 are supported now", mediaImage.getFormat() == 256 || mediaImage.getFormat() == 35);
        Image.Plane[] planes = mediaImage.getPlanes();
        int byteLength;
        ImageFrame imageFrame;
        if (mediaImage.getFormat() == 256) {
            // For JPEG the reported byte length is the buffer limit of the single compressed
            // plane.
            byteLength = mediaImage.getPlanes()[0].getBuffer().limit();
            if (mediaImage.getFormat() == 256) isJpeg = true;
            StandardUtils.checkArgumentWithMessage("Only JPEG is supported now", isJpeg);
            Image.Plane[] tmpPlanes = mediaImage.getPlanes();
            // A JPEG image with zero planes, several planes or a null plane array throws
            // IllegalArgumentException.
            if (tmpPlanes != null && tmpPlanes.length == 1) {
                ByteBuffer buffer = tmpPlanes[0].getBuffer();
                ((Buffer) buffer).rewind();
                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);
                // BitmapFactory returns null for undecodable data, and the getWidth call just
                // below would then throw NullPointerException.
                Bitmap createBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                int width = createBitmap.getWidth();
                int height = createBitmap.getHeight();
                // A zero rotation copies the bitmap as is; any other angle applies a rotation
                // matrix with filtering, so a 640x480 JPEG at 90 degrees becomes a 480x640 bitmap.
                if (rotationDegrees == 0) {
                    createBitmap = Bitmap.createBitmap(createBitmap, 0, 0, width, height);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationDegrees);
                    createBitmap = Bitmap.createBitmap(createBitmap, 0, 0, width, height, matrix, true);
                }
                imageFrame = new ImageFrame(createBitmap);
            } else {
                throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
            }
        } else {
            // For YUV images every plane with a non-null buffer is rewound, so the frame reads
            // each buffer from its start.
            for (Image.Plane plane : planes) {
                if (plane.getBuffer() != null) {
                    ((Buffer) plane.getBuffer()).rewind();
                }
            }
            int width = mediaImage.getWidth();
            int height = mediaImage.getHeight();
            imageFrame = new ImageFrame(mediaImage, width, height, rotationDegrees);
            // Estimates the YUV size as 1.5 times the first plane's limit; a 307200-byte luma
            // plane gives 460800.
            byteLength = (mediaImage.getPlanes()[0].getBuffer().limit() * 3) / 2;
        }

        // Stays UNKNOWN_FORMAT when no branch below matches; JPEG (256) is not among the mapped
        // values, so JPEG frames are logged as unknown.
        ImageFormat imageFormat = ImageFormat.UNKNOWN_FORMAT;
        int format = mediaImage.getFormat();
        int imageHeight = mediaImage.getHeight();
        int imageWidth = mediaImage.getWidth();
        VisionClient visionClient;
        // Obtaining the client is serialized on the ColorUtils class lock.
        synchronized (ColorUtils.class) {
            // Required-property check of the client options; both flags are always set here
            byte setFlags = (byte) ((byte) 1 | 2);
            if (setFlags != 3) {
                StringBuilder missing = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    missing.append(" enableFirelog");
                }
                if ((2 & setFlags) == 0) {
                    missing.append(" firelogEventType");
                }
                throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
            }
            visionClient = ColorUtils.getOrCreateClient(new CollectionKey("vision-common", true, 1));
        }
        // Covers decoding, rotation and waiting for the client lock, because the start time was
        // taken before all of them.
        long constructionMillis = SystemClock.elapsedRealtime() - elapsedRealtime;
        EventType eventType = EventType.INPUT_IMAGE_CONSTRUCTION;
        visionClient.getClass();
        long now = SystemClock.elapsedRealtime();
        // The last logging time is kept per event type on the shared client, so every caller using
        // this client shares the throttle.
        Long lastCallTime = (Long) visionClient.lastCallTimes.get(eventType);
        long millis = TimeUnit.SECONDS.toMillis(30);
        // Logs the event at most once every 30 seconds
        boolean shouldLog = (lastCallTime == null || now - lastCallTime.longValue() > millis);
        if (shouldLog) {
            // The timestamp is stored before the request is built, so concurrent frames arriving
            // later in the window skip logging.
            visionClient.lastCallTimes.put(eventType, Long.valueOf(now));
            AccountCredential builder = new AccountCredential();
            if (format == -1) {
                imageFormat = ImageFormat.BITMAP;
            } else if (format == 35) {
                imageFormat = ImageFormat.YUV_420_888;
            } else if (format == 842094169) {
                imageFormat = ImageFormat.YV12;
            } else if (format == 16) {
                imageFormat = ImageFormat.NV16;
            } else if (format == 17) {
                imageFormat = ImageFormat.NV21;
            }
            builder.imageFormat = imageFormat;
            builder.inputType = InputType.ANDROID_MEDIA_IMAGE;
            // Masking clears only the sign bit: non-negative values are unchanged, while -1 would
            // become 2147483647.
            builder.byteLength = Integer.valueOf(byteLength).intValue() & 0x7fffffff;
            builder.height = Integer.valueOf(imageHeight).intValue() & 0x7fffffff;
            builder.width = Integer.valueOf(imageWidth).intValue() & 0x7fffffff;
            builder.timestamp = Long.valueOf(constructionMillis) & 0x7fffffffffffffffL;
            builder.rotation = Integer.valueOf(rotationDegrees).intValue() & 0x7fffffff;
            ImageMetadata imageMetadata = new ImageMetadata(builder);
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.metadata = imageMetadata;
            ImageRequest imageRequest = new ImageRequest(requestBuilder);
            Task loadTask = visionClient.loadTask;
            String resolvedName;
            // isSuccessful is false both on failure and while the task is still pending, and in
            // either case the name comes from the registry.
            if (loadTask.isSuccessful()) {
                resolvedName = (String) loadTask.getResult();
            } else {
                resolvedName = ModelRegistry.instance.resolveName(visionClient.modelName);
            }
            Object lock = MLHandler.lock;
            // The log request is sent through a shared executor, so the capture callback does not
            // wait for it.
            ExecutorHolder.INSTANCE.execute(new ChartTask(visionClient, imageRequest, eventType, resolvedName, 4));
        }
        // Scanning starts whether or not this frame was logged.
        Task scanTask = ((ImageScanner) lifecycleCloseable).process(imageFrame);
        ChartsLogger chartsLogger = new ChartsLogger(6);
        ScanResultCallback resultCallback = new ScanResultCallback(0, activity, imageFrame, finalImage);
        // The direct executor runs the success callback on whichever thread completes the scan
        // task.
        scanTask.addOnSuccessListener(TaskExecutors.directExecutor, new CallbackAdapter(resultCallback, 0));
        scanTask.addOnFailureListener(TaskExecutors.directExecutor, chartsLogger);
        // With no executor given, the Task API runs this listener on the main thread; it receives
        // the captured image after either success or failure.
        scanTask.addOnCompleteListener(new MultiCallback(2, finalImage));
    }

    @Override
    public void onCancel() {
        Animator anim = (Animator) this.primary;
        LandanoPicturesHostBase operation = (LandanoPicturesHostBase) this.secondary;
        StandardUtils.checkParameterNotNull(operation, "$operation");
        anim.end();
        // Level 2 is Log.VERBOSE, so this message appears only when verbose logging is on for the
        // FragmentManager tag.
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.");
        }
    }

    @Override
    public void onResult(String mdSheetTitle) {
        androidx.fragment.app.Fragment chartToolsFragment = (ChartToolsFragment) this.primary;
        FragmentActivity activity = (FragmentActivity) this.secondary;
        int noToolView = ChartToolsFragment.NO_TOOL_VIEW;
        // Null check: a null fragment throws here, before any resource is read.
        chartToolsFragment.getClass();
        Spanned fromHtmlText = CodecUtils.fromHtmlText(chartToolsFragment.getString(R.string.info_data_removed, mdSheetTitle));
        Toast.makeText(activity, fromHtmlText, 0).show();
    }

    @Override
    public final Object resolveCompleter(Completer completer) {
        Object provider;
        switch (this.kind) {
            case 0:
                CheckListener cameraCaptureController = (CheckListener) this.primary;
                BackupTask backupTask = (BackupTask) this.secondary;
                cameraCaptureController.getClass();
                // The still-capture work is queued on the backup task together with the controller
                // and the completer.
                backupTask.addItem(new ScreenHolder(cameraCaptureController, completer));
                provider = "submitStillCapture";
                break;
            case 2:
                CameraInitializer cameraXInitProvider = (CameraInitializer) this.primary;
                Context context = (Context) this.secondary;
                Executor cameraMgrExec = cameraXInitProvider.executor;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // The init runnable also gets the start time, so it can measure how long
                // initialization took.
                InitRunnable initRunnable = new InitRunnable(cameraXInitProvider, context, cameraMgrExec, completer, elapsedRealtime, 1);
                cameraMgrExec.execute(initRunnable);
                provider = "CameraX initInternal";
                break;
            case 3:
                SurfaceRequest surfaceRequest = (SurfaceRequest) this.primary;
                AtomicReference resultFuture = (AtomicReference) this.secondary;
                int recreationId = SurfaceRequest.recreationId;
                surfaceRequest.getClass();

                // The completer is only published here; whichever code later reads this reference
                // is responsible for completing it.
                resultFuture.set(completer);

                // The hash code makes the label tell apart recreations from different requests.
                provider = "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")";
                break;
            case 4:
                android.support.v4.media.session.h_2 surfaceRequestElement = (android.support.v4.media.session.h_2) this.primary;
                vp0 surfaceS = (vp0) this.secondary;

                ActionRunnable processRunnable = new ActionRunnable(
                    5,
                    surfaceRequestElement,
                    surfaceS,
                    completer
                );

                ((Executor) surfaceRequestElement.X).execute(processRunnable);
                provider = "InternalImageProcessor#process " + surfaceS.hashCode();
                break;
            case 5:
                ProcessCameraProvider cameraXProcessor = (ProcessCameraProvider) this.primary;
                CameraInitializer cameraInitializer = (CameraInitializer) this.secondary;
                // The lock is held while the source future is read and the chain is built, so no
                // other holder of this lock can swap the source in between.
                synchronized (cameraXProcessor.lock) {
                    CameraXFuture futureChain = CameraXFuture.from(cameraXProcessor.source);
                    MultiCallback transformFunction = new MultiCallback(2, cameraInitializer);
                    TaskRunner executor = ExecutorProvider.getExecutor();
                    futureChain.getClass();

                    android.support.v4.media.session.h_2 initCallback = new android.support.v4.media.session.h_2(13, cameraXProcessor, completer, cameraInitializer);
                    TaskRunner mainThreadExecutor = ExecutorProvider.getExecutor();
                    // The source future is first transformed with the initializer, and its result
                    // goes to the callback that holds the completer; both steps run on the
                    // provider's executor.
                    Futures.addCallback(Futures.transform(futureChain, transformFunction, executor), initCallback, mainThreadExecutor);
                    provider = "ProcessCameraProvider-initializeCameraX";
                }
                break;
            case 6:
                SurfaceProvider textureViewImpl = (SurfaceProvider) this.primary;
                Surface surface = (Surface) this.secondary;
                textureViewImpl.getClass();
                BarcodeValidator.logMessage("TextureViewImpl", "Surface set on Preview.");
                SurfaceRequest previewRequest = textureViewImpl.surfaceRequest;
                // The completer is wrapped in the result callback given to provide, so it resolves
                // when the request reports its result.
                previewRequest.provide(surface, ExecutorProvider.getExecutor(), new SurfaceCallback(1, completer));
                provider = "provideSurface[request=" + textureViewImpl.surfaceRequest + " surface=" + surface + "]";
                break;
            default:
                Deferred asListenableFutureAdapter = (Deferred) this.primary;
                StandardUtils.checkParameterNotNull(asListenableFutureAdapter, "$this_asListenableFuture");
                SequenceMatcher sequenceMatcher = new SequenceMatcher(completer, 0, asListenableFutureAdapter);
                ((JobSupport) asListenableFutureAdapter).invokeOnCompletion(false, true, sequenceMatcher);
                provider = this.secondary;
        }
        return provider;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onClick(MaterialDialog activityView, DialogAction action) {
        CounterViewModel[] pictureManHolderVMs = (CounterViewModel[]) this.primary;
        PictureListViewModel pictureManager = (PictureListViewModel) this.secondary;
        StandardUtils.checkParameterNotNull(pictureManHolderVMs, "$pictureManHolderVMs");
        StandardUtils.checkParameterNotNull(pictureManager, "this$0");
        StandardUtils.checkParameterNotNull(activityView, "<anonymous parameter 0>");
        // Later non-null ids overwrite earlier ones, so for selections [5, null, 9] the final
        // selected picture id is 9.
        for (CounterViewModel counterViewModel : pictureManHolderVMs) {
            Long selectedId = (Long) counterViewModel.selectedId.getValue();
            if (selectedId != null) {
                pictureManager.selectedPictureId.setValue(selectedId);
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        NearbyEndpoint nbrMDConnection = (NearbyEndpoint) this.primary;
        Context context = (Context) this.secondary;
        StandardUtils.checkParameterNotNull(nbrMDConnection, "this$0");
        StandardUtils.checkParameterNotNull(context, "$context");
        StandardUtils.checkParameterNotNull(e, "it");
        e.printStackTrace();
        String message = e.getMessage();
        // A null exception message falls back to a generic transmission-error string from
        // resources, so errorMessage is never left null here.
        if (message == null) {
            message = context.getString(R.string.md_nb_error_transmission);
            StandardUtils.checkNotNullParam(message, "getString(...)");
        }
        // The message is stored before the state change, so code run by setState can already read
        // it.
        nbrMDConnection.errorMessage = message;
        nbrMDConnection.setState(5);
    }
}
