/*
 * Multiplexes many small deferred actions behind one Runnable. The constructor captures a kind and
 * three untyped references, and run() casts them to the types that kind expects before acting. The
 * cases cover several areas: camera session plumbing (callback registration, surface-prepared
 * relay, surface requests), swapping a LiveData observer, emoji font loading, fragment transition
 * cleanup, loading thumbnails into list rows through Picasso, and updating a task's dialog. The
 * caller must supply objects of the types the chosen case casts to; otherwise run() throws a
 * ClassCastException.
 */
package app.camera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.internal.measurement.o4_2;

import backup.BackupItem;
import backup.ObserverAdapter;
import app.camera.legacy.CameraSessionWrapper;
import app.camera.legacy.SessionCallbacks;
import app.camera.surface.SurfaceHost;
import app.camera.surface.SurfaceImpl;
import app.camera.request.SurfaceRequest;
import app.state.ReadyState;
import app.state.CacheKey;
import app.state.SurfaceCallback;
import app.cache.CacheEntryRemover;
import app.emoji.EmojiCompatLoader;
import app.emoji.FontRequestResult;
import app.emoji.EmojiCompatState;
import app.emoji.EmojiCallbackWrapper;
import app.errors.ErrorReporter;
import app.ads2.LoadCallback;
import app.ads2.FontProviderRegistry;
import app.ads2.CodecUtils;
import app.fragments2.PendingOperation;
import app.fragments2.TransitionHost;
import app.fragments2.FragmentAnimator;
import app.fragments2.TransitionImpl;
import app.viewstate.ViewStates;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import app.util.BarcodeValidator;
import app.chart.Chart;
import app.chart.list.ChartListAdapter;
import app.chart.ui.ChartViewHolder;
import app.legend2.LegendTextViewHolder;
import app.task2.BaseTask;
import app.materiallist.MaterialListAdapter;
import app.materiallist.MaterialViewHolder;
import app.pattern.PatternListAdapter;
import app.pattern.PatternViewHolder;
import app.pictures.PictureBase;
import app.backup.SelectDialogAdapter;
import app.materials.intake.MaterialIntakeAdapter;
import app.materials.intake.MaterialIntakeViewHolder;
import app.materials.usage.MaterialUsageAdapter;
import app.materials.usage.MaterialUsageViewHolder;
import app.landano.pictures.PictureAdapter;
import chart.symbolgroup.SymbolGroupDialog;
import listadapter.ItemListAdapter;
import listadapter.ImageValueViewHolder;
import image.transform.ScaleToDimensionTransform;
import image.transform.RotateFlipTransform;
import needleworklist.LandanoListAdapter;
import needleworklist.LandanoViewHolder;
import ui.picker.PictureViewHolder;

import de.mitalio.conligata.gui.dialogs.charts.select.SelectChartDialogAdapterItem;
import de.mitalio.conligata.gui.dialogs.legends.SearchLegendTextsDialogAdapterItem;
import de.mitalio.conligata.gui.dialogs.pictures.SelectPictureDialogAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.lists.BasePictureListAdapterItem;
import de.mitalio.conligata.gui.materials.data.intakes.list.MaterialIntakeListAdapterItem;
import de.mitalio.conligata.gui.materials.data.uses.list.MaterialUsingListAdapterItem;
import de.mitalio.conligata.gui.materials.list.MaterialListAdapterItem;
import de.mitalio.conligata.gui.needleworks.data.pictures.list.PelviLorListAdapterItem;
import de.mitalio.conligata.gui.needleworks.list.LandanoListAdapterItem;
import de.mitalio.conligata.gui.patterns.list.PatternListAdapterItem;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs one of several deferred tasks, selected by {@code kind}, on the captured arguments.
 */
public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0, 1 and 3 to 22 have dedicated cases, and every other
     * value, including 2 and anything above 22, runs the default dialog update.
     */
    public final int kind;
    /**
     * Main receiver of the action, whose runtime type is fixed by kind: for example a
     * CameraSessionController for kind 0, a SurfaceHost for kind 7 or a list adapter for the
     * thumbnail cases.
     */
    public final Object target;
    /**
     * First extra argument; its type is also fixed by kind. It may be null only where the case
     * checks for it, such as the old observer in kind 3 or the title in the default case.
     */
    public final Object arg1;
    /**
     * Second extra argument, typed per kind like arg1; in the default case a null or empty message
     * is tolerated and skipped.
     */
    public final Object arg2;

    public SwitchRunnable(int kind, Object target, Object arg1, Object arg2) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Registers the callback in the controller's registry and maps it to its executor, so
            // a callback present in the set also has an executor entry. Adding the same callback
            // again leaves the set unchanged and replaces its executor in the map.
            case 0: {
                CameraSessionController controller = (CameraSessionController) target;
                Executor executor = (Executor) arg1;
                BackupItem callback = (BackupItem) arg2;
                CallbackRegistry registry = controller.callbackRegistry;
                ((Set) registry.callbacks).add(callback);
                ((Map) registry.executors).put(callback, executor);
                return;
            }
            // Relays a surface-prepared event for this session and surface to the wrapper's state
            // callback.
            case 1: {
                CameraSessionWrapper wrapper = (CameraSessionWrapper) target;
                CameraCaptureSession session = (CameraCaptureSession) arg1;
                Surface surface = (Surface) arg2;
                SessionCallbacks.onSurfacePrepared(wrapper.stateCallback, session, surface);
                return;
            }
            // Swaps the observer on the observable's LiveData. The old one, if given, is removed
            // before the new one is attached, so the two are never registered together. Because
            // observeForever ties the observer to no lifecycle, the new observer stays attached
            // until something removes it explicitly.
            case 3: {
                o4_2 observable = (o4_2) target;
                ObserverAdapter oldObserver = (ObserverAdapter) arg1;
                ObserverAdapter newObserver = (ObserverAdapter) arg2;
                if (oldObserver != null) {
                    ((MutableLiveData) observable.X).removeObserver(oldObserver);
                }
                ((MutableLiveData) observable.X).observeForever(newObserver);
                return;
            }
            // Exactly one of the two runnables runs, chosen by the ready flag as read when this
            // task runs, not when it was created.
            case 4: {
                ReadyState state = (ReadyState) target;
                Runnable whenReady = (Runnable) arg1;
                Runnable otherwise = (Runnable) arg2;
                if (state.ready) {
                    whenReady.run();
                } else {
                    otherwise.run();
                }
                return;
            }
            // Passes the target's Y field to ErrorReporter.fail. If fail returns, the following
            // throw null raises a NullPointerException, so this case never returns normally.
            case 5:
                ErrorReporter.fail(((android.support.v4.media.session.h_2) target).Y);
                throw null;
            // Delegates removal of the given key and map entry to the remover.
            case 6:
                ((CacheEntryRemover) target).removeEntry((CacheKey) arg1, (Map.Entry) arg2);
                return;
            // Hands a surface request to the host's surface implementation, after prepare() has
            // run on that implementation.
            case 7: {
                SurfaceHost host = (SurfaceHost) target;
                SurfaceRequest request = (SurfaceRequest) arg1;
                SurfaceCallback callback = (SurfaceCallback) arg2;
                SurfaceImpl surfaceImpl = host.surfaceImpl;
                surfaceImpl.prepare();
                // A cancel recorded earlier is consumed here. The request is cancelled and its
                // completer is completed with null, so anything waiting on it is released, and the
                // request is never stored.
                if (surfaceImpl.pendingCancel) {
                    surfaceImpl.pendingCancel = false;
                    request.cancel();
                    request.completer.complete(null);
                } else {
                    // Stores the request, its callback and target resolution, and resets
                    // surfaceHandled before tryToComplete(), so the attempt starts from an
                    // unhandled state.
                    surfaceImpl.surfaceRequest = request;
                    surfaceImpl.surfaceCallback = callback;
                    Size resolution = request.resolution;
                    surfaceImpl.targetSize = resolution;
                    surfaceImpl.surfaceHandled = false;
                    // When no surface can be supplied yet, the SurfaceView's holder is given the
                    // requested size. For example, a 1920x1080 request calls setFixedSize(1920,
                    // 1080), and completion is left until a surface of that size exists.
                    if (!surfaceImpl.tryToComplete()) {
                        BarcodeValidator.logWarning("SurfaceViewImpl", "Wait for new Surface creation.");
                        surfaceImpl.owner.surfaceView.getHolder().setFixedSize(resolution.getWidth(), resolution.getHeight());
                    }
                }
                return;
            }
            // Starts loading the emoji font. A font request result is built from the loader's
            // context, the executor is stored on the result's loader state under its lock, and
            // loading begins with a wrapper around the callback and executor.
            case 8: {
                EmojiCompatLoader loader = (EmojiCompatLoader) target;
                LoadCallback callback = (LoadCallback) arg1;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) arg2;
                try {
                    FontRequestResult result = FontProviderRegistry.create(loader.context);
                    if (result == null) {
                        // A null result means no font provider. Throwing here routes that case
                        // into the same catch block as every other failure.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    EmojiCompatState state = (EmojiCompatState) result.loader;
                    synchronized (state.lock) {
                        state.executor = executor;
                    }
                    result.loader.load(new EmojiCallbackWrapper(callback, executor));
                } catch (Throwable throwable) {
                    callback.onFailed(throwable);
                    executor.shutdown();
                }
                return;
            }
            // Applies an operation's final state to its fragment's view only if the operation is
            // still awaiting container changes. Removing it first means a second run with the same
            // operation finds it absent and changes nothing.
            case 9: {
                List awaitingContainerChanges = (List) target;
                PendingOperation operation = (PendingOperation) arg1;
                TransitionHost host = (TransitionHost) arg2;
                if (awaitingContainerChanges.contains(operation)) {
                    awaitingContainerChanges.remove(operation);
                    View view = operation.fragment.view;
                    int finalState = operation.finalState;
                    ViewStates.applyState(finalState, view);
                }
                return;
            }
            // Fills the supplied Rect in place with the view's on-screen bounds, so whoever holds
            // that Rect sees the new epicenter.
            case 10: {
                TransitionImpl impl = (TransitionImpl) target;
                View view = (View) arg1;
                Rect lastInEpicenterRect = (Rect) arg2;
                TransitionImpl.getBoundsOnScreen(lastInEpicenterRect, view);
                return;
            }
            // The container's transition on the view is ended first, and only then is the
            // animation info marked complete.
            case 11: {
                TransitionHost host = (TransitionHost) target;
                View view = (View) arg1;
                FragmentAnimator animationInfo = (FragmentAnimator) arg2;
                host.container.endViewTransition(view);
                animationInfo.complete();
                return;
            }
            // Loads a chart thumbnail from <cacheDir>/<uuid>.png into the row. A missing file is
            // logged once under the item's class name and again under the adapter's tag with the
            // empty-thumbnail message.
            case 12: {
                ItemListAdapter adapter = (SelectDialogAdapter) target;
                SelectChartDialogAdapterItem item = (SelectChartDialogAdapterItem) arg1;
                ChartViewHolder holder = (ChartViewHolder) arg2;
                File thumbnailFile = null;
                File candidate = new File(item.context.getCacheDir(), item.uuid + ".png");
                if (candidate.isFile()) {
                    thumbnailFile = candidate;
                } else {
                    String notFound = LogUtils.thumbnailNotFoundMessage(candidate.getAbsolutePath());
                    LogUtils.logError(item.className, notFound);
                }
                String tag = adapter.logTag;
                String message;
                if (thumbnailFile != null) {
                    String absolutePath = thumbnailFile.getAbsolutePath();
                    if (thumbnailFile.isFile()) {
                        BitmapFactory.Options options = ChartUtils.readImageBounds(absolutePath);
                        int width = holder.thumbnailView.getWidth();
                        // The image loads only after the view has been laid out (width > 0) and
                        // the file's bounds decode to positive dimensions. For example, a
                        // 300-pixel-wide view and a 1200x800 file load with
                        // ScaleToDimensionTransform(300, 1), while a width of 0 logs the size
                        // message instead.
                        if (width > 0 && options.outHeight > 0 && options.outWidth > 0) {
                            RequestCreator request = Picasso.get().load(thumbnailFile);
                            request.transform(new ScaleToDimensionTransform(width, 1));
                            request.into(holder.thumbnailView);
                            return;
                        }
                        message = LogUtils.pictureSizeMessage(width, options.outHeight, options.outWidth);
                    } else {
                        message = LogUtils.thumbnailNotFoundMessage(absolutePath);
                    }
                } else {
                    message = "Thumbnail file is empty!";
                }
                LogUtils.logError(tag, message);
                return;
            }
            // Loads the dialog's chart thumbnail from <cacheDir>/<uuid>.png. It does so only when
            // the chart has at least one column and one row and the view has a positive width.
            // Otherwise nothing happens and nothing is logged; only a missing file is logged,
            // under the dialog's tag.
            case 13: {
                SymbolGroupDialog dialog = (SymbolGroupDialog) target;
                PicassoImageView view = (PicassoImageView) arg1;
                Context context = (Context) arg2;
                Chart chart = dialog.callback;
                if (chart.columnCount > 0 && chart.rowCount > 0) {
                    int width = view.getWidth();
                    if (width > 0) {
                        File cachedFile = new File(context.getCacheDir(), chart.uuid + ".png");
                        if (cachedFile.isFile()) {
                            RequestCreator request = Picasso.get().load(cachedFile);
                            request.transform(new ScaleToDimensionTransform(width, 1));
                            request.into(view);
                        } else {
                            String message = LogUtils.thumbnailNotFoundMessage(cachedFile.getAbsolutePath());
                            LogUtils.logError(dialog.logTag, message);
                        }
                    }
                }
                return;
            }
            // Preview for a legend-text search row, treating the item's query as a file path. A
            // path that is not a file clears the preview with resource id 0.
            case 14: {
                ItemListAdapter adapter = (SelectDialogAdapter) target;
                SearchLegendTextsDialogAdapterItem item = (SearchLegendTextsDialogAdapterItem) arg1;
                LegendTextViewHolder holder = (LegendTextViewHolder) arg2;
                File pictureFile = new File(item.query);
                if (pictureFile.isFile()) {
                    BitmapFactory.Options options = ChartUtils.readImageBounds(pictureFile.getAbsolutePath());
                    int height = holder.imagePreview.getHeight();
                    if (height > 0 && options.outHeight > 0 && options.outWidth > 0) {
                        RequestCreator request = Picasso.get().load(pictureFile);
                        // Scales to the view height while keeping the aspect ratio. The float cast
                        // applies before the multiply, so integer division cannot truncate. For
                        // example, a 400x200 image in a 100-pixel-high view gives round(400 * 100
                        // / 200) = 200, so resize(200, 100).
                        int scaledWidth = Math.round((float) options.outWidth * height / options.outHeight);
                        request.resize(scaledWidth, height);
                        request.into(holder.imagePreview);
                    } else {
                        String message = LogUtils.pictureSizeMessage(height, options.outHeight, options.outWidth);
                        LogUtils.logError(adapter.logTag, message);
                    }
                } else {
                    holder.imagePreview.setImageResource(0);
                }
                return;
            }
            // Picture thumbnail for the select dialog. findPictureFile may return null, which logs
            // the empty-thumbnail message under the adapter's tag.
            case 15: {
                ItemListAdapter adapter = (SelectDialogAdapter) target;
                SelectPictureDialogAdapterItem item = (SelectPictureDialogAdapterItem) arg1;
                PictureViewHolder holder = (PictureViewHolder) arg2;
                File pictureFile = item.findPictureFile();
                String tag = adapter.logTag;
                String message;
                if (pictureFile != null) {
                    String absolutePath = pictureFile.getAbsolutePath();
                    if (pictureFile.isFile()) {
                        BitmapFactory.Options options = ChartUtils.readImageBounds(absolutePath);
                        int width = holder.thumbnail.getWidth();
                        if (width > 0 && options.outHeight > 0 && options.outWidth > 0) {
                            RequestCreator request = Picasso.get().load(pictureFile);
                            request.transform(new ScaleToDimensionTransform(width, 1));
                            request.into(holder.thumbnail);
                            return;
                        }
                        // Unlike the other thumbnail cases, a size problem here is written with
                        // Log.e directly and returns at once.
                        Log.e(tag, LogUtils.pictureSizeMessage(width, options.outHeight, options.outWidth));
                        return;
                    }
                    message = LogUtils.thumbnailNotFoundMessage(absolutePath);
                } else {
                    message = "Thumbnail file is empty!";
                }
                LogUtils.logError(tag, message);
                return;
            }
            // Chart list row. The item must be a BasePictureListAdapterItem, and its picture path
            // is used only when it is non-empty and names an existing file; otherwise the
            // empty-thumbnail message is logged.
            case 16: {
                ItemListAdapter adapter = (ChartListAdapter) target;
                BaseListAdapterItem item = (BaseListAdapterItem) arg1;
                ImageValueViewHolder holder = (ImageValueViewHolder) arg2;
                PictureBase picture = ((BasePictureListAdapterItem) item).getPictureData();
                String path = picture.getFilePath();
                File thumbnailFile = null;
                if (!TextUtils.isEmpty(path)) {
                    File candidate = new File(path);
                    if (candidate.isFile()) {
                        thumbnailFile = candidate;
                    }
                }
                String tag = adapter.logTag;
                String message;
                if (thumbnailFile != null) {
                    String absolutePath = thumbnailFile.getAbsolutePath();
                    if (thumbnailFile.isFile()) {
                        BitmapFactory.Options options = ChartUtils.readImageBounds(absolutePath);
                        int width = holder.thumbnailView.getWidth();
                        if (width > 0 && options.outHeight > 0 && options.outWidth > 0) {
                            RequestCreator request = Picasso.get().load(thumbnailFile);
                            // Picasso applies transformations in the order they are added. The
                            // crop rectangle, rotation and flip are therefore applied to the full
                            // image first, and only the result is scaled to the view width.
                            request.transform(new RotateFlipTransform(picture.cropX0, picture.cropY0,
                                    picture.cropX1, picture.cropY1, picture.rotationAngle, picture.flip));
                            request.transform(new ScaleToDimensionTransform(width, 1));
                            request.into(holder.thumbnailView);
                            return;
                        }
                        message = LogUtils.pictureSizeMessage(width, options.outHeight, options.outWidth);
                    } else {
                        message = LogUtils.thumbnailNotFoundMessage(absolutePath);
                    }
                } else {
                    message = "Thumbnail file is empty!";
                }
                LogUtils.logError(tag, message);
                return;
            }
            // Material intake row. The picture path comes from the item's extra helper; a path
            // that is not a file clears the thumbnail, and an unmeasured view or unreadable bounds
            // are logged.
            case 17: {
                ItemListAdapter adapter = (MaterialIntakeAdapter) target;
                MaterialIntakeListAdapterItem item = (MaterialIntakeListAdapterItem) arg1;
                MaterialIntakeViewHolder holder = (MaterialIntakeViewHolder) arg2;
                File pictureFile = new File(item.getExtraHelper().getFilePath());
                if (pictureFile.isFile()) {
                    BitmapFactory.Options options = ChartUtils.readImageBounds(pictureFile.getAbsolutePath());
                    int width = holder.thumbnailView.getWidth();
                    if (width > 0 && options.outHeight > 0 && options.outWidth > 0) {
                        RequestCreator request = Picasso.get().load(pictureFile);
                        request.transform(new ScaleToDimensionTransform(width, 1));
                        request.into(holder.thumbnailView);
                    } else {
                        String message = LogUtils.pictureSizeMessage(width, options.outHeight, options.outWidth);
                        LogUtils.logError(adapter.logTag, message);
                    }
                } else {
                    holder.thumbnailView.setImageResource(0);
                }
                return;
            }
            // Material usage row, which also controls the thumbnail's visibility.
            case 18: {
                ItemListAdapter adapter = (MaterialUsageAdapter) target;
                MaterialUsingListAdapterItem item = (MaterialUsingListAdapterItem) arg1;
                MaterialUsageViewHolder holder = (MaterialUsageViewHolder) arg2;
                boolean noPicture = true;
                File pictureFile = new File(item.getExtraHelper().getFilePath());
                if (pictureFile.isFile()) {
                    BitmapFactory.Options options = ChartUtils.readImageBounds(pictureFile.getAbsolutePath());
                    int width = holder.thumbnailView.getWidth();
                    if (width > 0 && options.outHeight > 0 && options.outWidth > 0) {
                        RequestCreator request = Picasso.get().load(pictureFile);
                        request.transform(new ScaleToDimensionTransform(width, 1));
                        request.into(holder.thumbnailView);
                    } else {
                        String message = LogUtils.pictureSizeMessage(width, options.outHeight, options.outWidth);
                        LogUtils.logError(adapter.logTag, message);
                    }
                    // noPicture becomes false as soon as the file exists, even when loading was
                    // skipped for a zero width. In that case the view stays VISIBLE without a new
                    // image; only a missing file hides it with GONE.
                    noPicture = false;
                }
                if (noPicture) {
                    holder.thumbnailView.setImageResource(0);
                }
                holder.thumbnailView.setVisibility(noPicture ? View.GONE : View.VISIBLE);
                return;
            }
            // Material list row. It follows the intake pattern but takes the path from the item's
            // picture data.
            case 19: {
                ItemListAdapter adapter = (MaterialListAdapter) target;
                BasePictureListAdapterItem item = (MaterialListAdapterItem) arg1;
                MaterialViewHolder holder = (MaterialViewHolder) arg2;
                File pictureFile = new File(item.getPictureData().getFilePath());
                if (pictureFile.isFile()) {
                    BitmapFactory.Options options = ChartUtils.readImageBounds(pictureFile.getAbsolutePath());
                    int width = holder.thumbnailView.getWidth();
                    if (width > 0 && options.outHeight > 0 && options.outWidth > 0) {
                        RequestCreator request = Picasso.get().load(pictureFile);
                        request.transform(new ScaleToDimensionTransform(width, 1));
                        request.into(holder.thumbnailView);
                    } else {
                        String message = LogUtils.pictureSizeMessage(width, options.outHeight, options.outWidth);
                        LogUtils.logError(adapter.logTag, message);
                    }
                } else {
                    holder.thumbnailView.setImageResource(0);
                }
                return;
            }
            // Picture list row, with the same pattern: load scaled to the width, log size
            // problems, clear when the file is missing.
            case 20: {
                ItemListAdapter adapter = (PictureAdapter) target;
                BasePictureListAdapterItem item = (PelviLorListAdapterItem) arg1;
                app.landano.pictures.PictureViewHolder holder = (app.landano.pictures.PictureViewHolder) arg2;
                File pictureFile = new File(item.getPictureData().getFilePath());
                if (pictureFile.isFile()) {
                    BitmapFactory.Options options = ChartUtils.readImageBounds(pictureFile.getAbsolutePath());
                    int width = holder.thumbnailView.getWidth();
                    if (width > 0 && options.outHeight > 0 && options.outWidth > 0) {
                        RequestCreator request = Picasso.get().load(pictureFile);
                        request.transform(new ScaleToDimensionTransform(width, 1));
                        request.into(holder.thumbnailView);
                    } else {
                        String message = LogUtils.pictureSizeMessage(width, options.outHeight, options.outWidth);
                        LogUtils.logError(adapter.logTag, message);
                    }
                } else {
                    holder.thumbnailView.setImageResource(0);
                }
                return;
            }
            // Needlework list row, with the same load, log or clear pattern, using the item's
            // picture data path.
            case 21: {
                ItemListAdapter adapter = (LandanoListAdapter) target;
                BasePictureListAdapterItem item = (LandanoListAdapterItem) arg1;
                LandanoViewHolder holder = (LandanoViewHolder) arg2;
                File pictureFile = new File(item.getPictureData().getFilePath());
                if (pictureFile.isFile()) {
                    BitmapFactory.Options options = ChartUtils.readImageBounds(pictureFile.getAbsolutePath());
                    int width = holder.thumbnailView.getWidth();
                    if (width > 0 && options.outHeight > 0 && options.outWidth > 0) {
                        RequestCreator request = Picasso.get().load(pictureFile);
                        request.transform(new ScaleToDimensionTransform(width, 1));
                        request.into(holder.thumbnailView);
                    } else {
                        String message = LogUtils.pictureSizeMessage(width, options.outHeight, options.outWidth);
                        LogUtils.logError(adapter.logTag, message);
                    }
                } else {
                    holder.thumbnailView.setImageResource(0);
                }
                return;
            }
            // Pattern list row. The same pattern is wrapped in a catch-all, so any exception, such
            // as a null path making new File throw, is logged under the adapter's tag instead of
            // escaping run().
            case 22: {
                ItemListAdapter adapter = (PatternListAdapter) target;
                BasePictureListAdapterItem item = (PatternListAdapterItem) arg1;
                PatternViewHolder holder = (PatternViewHolder) arg2;
                String tag = adapter.logTag;
                try {
                    File pictureFile = new File(item.getPictureData().getFilePath());
                    if (pictureFile.isFile()) {
                        BitmapFactory.Options options = ChartUtils.readImageBounds(pictureFile.getAbsolutePath());
                        int width = holder.thumbnailView.getWidth();
                        if (width > 0 && options.outHeight > 0 && options.outWidth > 0) {
                            RequestCreator request = Picasso.get().load(pictureFile);
                            request.transform(new ScaleToDimensionTransform(width, 1));
                            request.into(holder.thumbnailView);
                        } else {
                            LogUtils.logError(tag, LogUtils.pictureSizeMessage(width, options.outHeight, options.outWidth));
                        }
                    } else {
                        holder.thumbnailView.setImageResource(0);
                    }
                } catch (Throwable throwable) {
                    LogUtils.logException(tag, throwable);
                }
                return;
            }
            // Updates the task's dialog. A non-empty title replaces the dialog title, and a
            // non-empty message, converted to a Spanned by CodecUtils.fromHtmlText, replaces its
            // content. Null or empty strings leave that part as it was, and nothing changes while
            // the task has no dialog.
            default: {
                BaseTask task = (BaseTask) target;
                String title = (String) arg1;
                String message = (String) arg2;
                int status = BaseTask.activeTasks;
                if (!TextUtils.isEmpty(title)) {
                    MaterialDialog dialog = task.dialog;
                    if (dialog != null) {
                        dialog.setTitle(title);
                    }
                }
                if (!TextUtils.isEmpty(message)) {
                    Spanned spanned = CodecUtils.fromHtmlText(message);
                    MaterialDialog dialog = task.dialog;
                    if (dialog != null) {
                        dialog.setContent(spanned);
                    }
                }
                return;
            }
        }
    }
}
