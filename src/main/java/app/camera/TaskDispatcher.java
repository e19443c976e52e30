/*
 * Lets one object stand in for many callback interfaces: the constructor stores an integer kind
 * and a target, and each callback casts target to the type its body needs, with kind choosing the
 * body where one method serves several uses. apply either stores its input on a shared instance or
 * sends a gzip-compressed JSON POST and turns the HTTP outcome into a status result. d runs
 * queries through a store, and g hands a completer to a target and returns a label. The remaining
 * callbacks forward list refresh, gallery, crop, dialog and IME-content events to the target, so
 * kind and target type must be paired by the caller or a ClassCastException follows.
 */
package app.camera;

import android.content.ClipData;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.theartofdev.edmodo.cropper.CropImageView;

import de.mitalio.mdtoolslib.ui.activities.BaseActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.ads2.he_2;
import app.ads2.t8_2;
import app.camera.j_2;
import app.camera.k0_2;
import app.camera.l0_2;
import app.camera.m_2;

import app.crop.CheckedChangeListener;
import app.fragments.BaseListFragment;
import app.widgets.ChartUtils;
import app.fragments.PhotoFragment;
import app.welrezo.WelreZoFragment;
import app.pictures.PictureBase;
import app.pattern3.PatternViewModel;
import app.ui.select.OnValueSelectedListener;
import app.ui2.BaseEditActivity;
import intake.IntakeViewModel;
import app.fragments.BaseFragment;
import app.widgets.ChartUtils;

/**
 * Shared implementation of several callbacks; {@code kind} selects which body runs.
 */
public final class TaskDispatcher implements w0.i_2, r.a_2, c0.b0_2, SwipeRefreshLayout.OnRefreshListener, z4.b_2, com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback, ActivityResultCallback, n3.j_2, OnValueSelectedListener, CheckedChangeListener, CropImageView.OnSetImageUriCompleteListener {
    /**
     * Branch selector read only by apply, d, g and onClick; for example kind 11 makes apply treat
     * target as a Context, and any other value makes it treat target as the backend.
     */
    public final int kind;
    /**
     * Cast anew in every callback; the type it must have depends on the method called and, for the
     * switching methods, on kind.
     */
    public final Object target;

    public TaskDispatcher(int kind, Object fun) {
        this.kind = kind;
        this.target = fun;
    }

    /**
     * Needs an IntakeViewModel target; the chosen currency string is pushed unchanged into its
     * currency value.
     */
    @Override
    public void onValueSelected(String currency) {
        ((IntakeViewModel) target).currency.setValue(currency);
    }

    @Override
    public Object apply(Object data) {
        // Checked exceptions from the network path are passed to sneakyThrow at the end, so apply
        // keeps the interface signature while still propagating them.
        try {
            switch (kind) {
                // Writes the input into field e of the static instance f and returns that same
                // instance, so each call overwrites the value seen by any earlier holder.
                case 11:
                    Context context = (Context) target;
                    c0.t_2 input = (c0.t_2) data;
                    p0.d_2 instance = p0.d_2.f;
                    instance.e = input;
                    c0.d_2.n(context);
                    return instance;
                default:
                    // The request carries the URL in a, the body in b and an optional key in c;
                    // the backend supplies the encoder a and the read timeout g.
                    q4.d_2 backend = (q4.d_2) target;
                    q4.b_2 request = (q4.b_2) data;
                    backend.getClass();
                    URL url = request.a;
                    String msg = c0.d_2.r("CctTransportBackend");
                    // Logging happens only when the tag is loggable at level 4, which is Log.INFO.
                    if (Log.isLoggable(msg, 4)) {
                        Log.i(msg, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
                    // Connect timeout is fixed at 30 seconds while the read timeout comes from the
                    // backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    // Redirects are not followed here; 301, 302 and 307 are returned to the caller
                    // with the Location URL instead.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    msg = String.format("datatransport/%s android/", "3.1.8");
                    connection.setRequestProperty("User-Agent", msg);
                    // Declares a gzip-compressed JSON body and accepts a gzip response, which the
                    // 200 branch unwraps.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    msg = request.c;

                    // The key header is sent only when the request holds a non-null key.
                    if (msg != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", msg);
                    }
                    // Streams are closed innermost first, and any failure while closing is
                    // attached as suppressed, so the original encoding or write error is the one
                    // that propagates.
                    try {
                        OutputStream outputStream = connection.getOutputStream();
                        try {
                            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                            try {
                                backend.a.c(request.b, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                            } catch (Throwable th) {
                                try {
                                    gZIPOutputStream.close();
                                } catch (Throwable throwable) {
                                    th.addSuppressed(throwable);
                                }
                                throw th;
                            }
                            // Closing the gzip stream finishes the compressed data with its
                            // trailer before the underlying output stream is closed.
                            gZIPOutputStream.close();
                        } catch (Throwable th) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                            }
                            throw th;
                        }
                        if (outputStream != null)
                            outputStream.close();
                    } catch (ConnectException | UnknownHostException connectException) {
                        c0.d_2.m("CctTransportBackend", "Couldn't open connection, returning with 500", connectException);
                        return new q4.c_2(500, null, 0L);
                    } catch (l9.b_2 | IOException listEncodingException) {
                        c0.d_2.m("CctTransportBackend", "Couldn't encode request, returning with 400", listEncodingException);
                        return new q4.c_2(400, null, 0L);
                    }
                    // Errors raised while reading the status are not caught here and leave through
                    // sneakyThrow.
                    int responseCode = connection.getResponseCode();
                    msg = c0.d_2.r("CctTransportBackend");

                    if (Log.isLoggable(msg, 4)) {
                        Log.i(msg, String.format("Status Code: %d", Integer.valueOf(responseCode)));
                    }

                    msg = connection.getHeaderField("Content-Type");
                    c0.d_2.j(msg, "CctTransportBackend", "Content-Type: %s");

                    msg = connection.getHeaderField("Content-Encoding");
                    c0.d_2.j(msg, "CctTransportBackend", "Content-Encoding: %s");

                    // For example a 307 whose Location header points elsewhere returns (307, that
                    // URL, 0) without reading any body.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        msg = connection.getHeaderField("Location");
                        return new q4.c_2(responseCode, new URL(msg), 0L);
                    }

                    // Only a 200 reads the body; r4.o_2.a parses it and its field a becomes the
                    // wait value in the result.
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        q4.c_2 response;

                        try {
                            InputStream wrappedStream;
                            msg = connection.getHeaderField("Content-Encoding");
                            // The body is decompressed only when the response itself declares gzip
                            // encoding, whatever was requested.
                            if ("gzip".equals(msg))
                                wrappedStream = new GZIPInputStream(inputStream);
                            else
                                wrappedStream = inputStream;
                            try {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(wrappedStream));
                                long nextRequestWaitMillis = r4.o_2.a(reader).a;
                                response = new q4.c_2(responseCode, null, nextRequestWaitMillis);
                            } catch (Throwable th) {
                                if (wrappedStream != null)
                                    try {
                                        wrappedStream.close();
                                    } catch (Throwable th2) {
                                        th.addSuppressed(th2);
                                    }
                                throw th;
                            }
                            if (wrappedStream != null)
                                wrappedStream.close();
                        } catch (Throwable th) {
                            if (inputStream != null)
                                try {
                                    inputStream.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                            throw th;
                        }
                        if (inputStream != null)
                            inputStream.close();
                        return response;
                    }
                    // Any other status, such as 404 or 503, returns just that code with no URL and
                    // zero wait.
                    return new q4.c_2(responseCode, null, 0L);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onRefresh() {
        BaseListFragment baseListFragment = (BaseListFragment) target;
        if (!baseListFragment.refreshing) {
            baseListFragment.refreshing = true;
            ChartUtils.prepareForDialog(baseListFragment.getHostActivity(true));
        }
        baseListFragment.collapseSearch(true);
        if (baseListFragment.refreshing) {
            baseListFragment.refreshing = false;
            SwipeRefreshLayout swipeRefreshLayout = baseListFragment.swipeRefreshLayout;
            // The layout field is checked because it may be null, in which case only the flag and
            // the activity are reset.
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
            ChartUtils.restoreAfterDialog(baseListFragment.getHostActivity(true));
        }
    }

    @Override
    public void onActivityResult(Object value) {
        PhotoFragment photoFragment = (PhotoFragment) target;
        Boolean checked = (Boolean) value;
        int defaultFlag = PhotoFragment.defaultFlags;
        photoFragment.getClass();
        if (checked) {
            photoFragment.pickPhotoFromGallery();
        }
    }

    @Override
    public Object d() {
        switch (kind) {
            // Builds a cutoff of now minus store.Z.d, for example 10000 - 3000 = 7000, passes it
            // to j_2 and unboxes the Integer result.
            case 15: {
                y4.j_2 store = (y4.j_2) (y4.d_2) target;
                long now = ((a5.c_2) store.X).a();
                return ((Integer) store.d(new j_2(store, now - store.Z.d, 1))).intValue();
            }
            case 16: {
                y4.j_2 store = (y4.j_2) ((x4.i_2) target).i;
                store.getClass();
                store.d(new y4.g_2(store, 0));
                return null;
            }
            // The dropped-event rows are read inside a transaction whose end sits in finally, so
            // it is always closed and counts as committed only if setTransactionSuccessful ran.
            case 17: {
                y4.j_2 store = (y4.j_2) (y4.c_2) target;
                store.getClass();
                int defaultMetrics = v4.a_2.e;
                c4.i_2 metricsBuilder = new c4.i_2(14);
                HashMap map = new HashMap<>();
                SQLiteDatabase database = store.a();
                database.beginTransaction();
                v4.a_2 metrics;
                try {
                    metrics = (v4.a_2) y4.j_2.q(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new m0.e_2(8, store, map, metricsBuilder));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return metrics;
            }
            // Each transport returned by the store query is passed to worker.c with 1 and false,
            // one at a time.
            default: {
                x4.j_2 worker = (x4.j_2) target;
                y4.j_2 store = (y4.j_2) worker.b;
                store.getClass();
                for (s4.i_2 transport : (Iterable<s4.i_2>) store.d(new i9.r_2(15))) {
                    ((x4.c_2) worker.c).a(transport, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void e(c0.f1_2 info) {
        c0.b0_2 delegate = (c0.b0_2) target;
        c0.d0_2 defaults = c0.f0_2.r;
        delegate.e(info);
    }

    @Override
    public void f() {
        l2.a1_2 owner = (l2.a1_2) target;
        owner.a();
    }

    @Override
    public Object g(w0.h_2 completer) {
        switch (kind) {
            case 0:
                // The task is posted on the camera's executor X rather than run on the calling
                // thread.
                m_2 camera = (m_2) target;
                camera.getClass();
                i.r0_2 task = new i.r0_2(camera, 2, completer);
                camera.X.execute(task);
                return "updateSessionConfigAsync";
            case 1:
                ((t8_2) target).getClass();
                throw null;
            case 2:
                ((k0_2) target).a = completer;
                return "waitFor3AResult";
            case 3:
                ((l0_2) target).getClass();
                throw null;
            case 5:
                a0.g_2 session = (a0.g_2) target;
                session.r0 = completer;
                return "WaitForRepeatingRequestStart[" + session + "]";
            case 7:
                h0.f_2.f(false, (b9.a_2) target, completer, he_2.f());
                return "nonCancellationPropagating[" + target + "]";
            case 8:
                m0.o_2 future = (m0.o_2) target;
                future.p = completer;
                return "SettableFuture hashCode: " + future.hashCode();
            default:
                ((m0.q_2) target).x0 = completer;
                return "SurfaceOutputImpl close future complete";
        }
    }

    @Override
    public void h() {

    }

    @Override
    public void onCropComplete(CropImageView view, Exception e) {
        PictureBase pictureBase = (PictureBase) target;
        int defaultFlag = WelreZoFragment.DEFAULT_FLAG;
        if (e == null) {
            view.setFlippedHorizontally((pictureBase.flip & 1) != 0);
            view.setFlippedVertically((pictureBase.flip & 2) != 0);
            view.setRotatedDegrees(pictureBase.rotationAngle);
            Rect wholeImageRect = view.getWholeImageRect();
            int width = wholeImageRect.width();
            int height = wholeImageRect.height();
            // Left and top are raised to at least 0 and right and bottom lowered to width-1 and
            // height-1; in an 800x600 image, (-10, 20, 900, 500) becomes (0, 20, 799, 500).
            int i2 = pictureBase.cropX0;
            int max = Math.max(0, i2);
            int i3 = pictureBase.cropY0;
            int max2 = Math.max(0, i3);
            int i4 = pictureBase.cropX1;
            int min = Math.min(width - 1, i4);
            int min2 = Math.min(height - 1, pictureBase.cropY1);
            // An empty or inverted result falls back to the whole image, so (300, 0, 300, 100)
            // becomes (0, 0, 799, 599).
            if (min <= max || min2 <= max2) {
                max2 = 0;
                max = 0;
                min2 = height - 1;
                min = width - 1;
            }
            view.setCropRect(new Rect(max, max2, min, min2));
        } else {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(view.getContext(), e.getMessage(), 1).show();
        }
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog combinedChartModelAdapter, com.afollestad.materialdialogs.DialogAction combinedChartData) {
        switch (kind) {
            case 23:
                BaseActivity activity = (BaseEditActivity) target;
                int defaultOptions = BaseEditActivity.DEFAULT_OPTIONS;
                activity.finish();
                break;
            default:
                PatternViewModel m = (PatternViewModel) target;
                m.chartId.setValue(null);
                m.chartThumbnail.setValue(null);
                m.chartUuid.setValue(null);
        }
    }

    /**
     * Wraps IME-committed content as a ContentInfoCompat and offers it to the target view through
     * performReceiveContent.
     */
    public boolean k(int flags, Bundle options, InputContentInfoCompat contentCallback) {
        View view = (View) target;
        // From API 25, flag bit 1 asks for read permission first, and a failure there returns
        // false without offering any content.
        if (Build.VERSION.SDK_INT >= 25) {
            if ((flags & 1) != 0) {
                try {
                    contentCallback.requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    return false;
                }
                Parcelable parcelable = (Parcelable) contentCallback.unwrap();
                if (options == null) {
                    options = new Bundle();
                } else {
                    // Copying the bundle before adding the info parcel leaves the caller's options
                    // unchanged.
                    options = new Bundle(options);
                }
                options.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
            }
        }
        // The clip holds the content URI with its description, and source 2 is
        // ContentInfoCompat.SOURCE_INPUT_METHOD.
        ClipData clip = new ClipData(contentCallback.getDescription(), new ClipData.Item(contentCallback.getContentUri()));
        // The builder picks its implementation for API 31 and above or for older levels.
        ContentInfoCompat.Builder payload = new ContentInfoCompat.Builder(clip, 2);
        payload.setLinkUri(contentCallback.getLinkUri());
        payload.setExtras(options);
        // Returns true only when performReceiveContent yields null.
        if (ViewCompat.performReceiveContent(view, payload.build()) == null) {
            return true;
        }
        return false;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable leaves unchanged;
        // the RuntimeException return type is never produced, which lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
