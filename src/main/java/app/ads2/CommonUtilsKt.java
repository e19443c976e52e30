/*
 * Stateless Android helpers: drawing a tinted resource drawable into a bitmap, composing a device
 * display name from the user-set device name and Build fields, Material shape corner and elevation
 * helpers, coroutine scope creation, and writing string contents into a maximally compressed ZIP
 * with an optional meta.json. getDeviceDisplayName relies on addUniqueName to drop repeated or
 * contained names. writeZipArchive relies on closeWithSuppressed and rethrowUnchecked, so a close
 * failure never hides the first error and checked exceptions need no declaration.
 */
package app.ads2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewParent;

import de.mitalio.conligata.R;
import de.mitalio.mdnearby.json.container.meta.FileMetaDataContainer;
import de.mitalio.mdnearby.json.container.meta.MetaDataContainer;
import de.mitalio.mdnearby.json.container.meta.TransferMetaDataContainer;

import java.io.Closeable;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.collections.CollectionsKt;
import app.cursor.CursorReader;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import kotlinx.coroutines.JobImpl;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlin.ExceptionsKt;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.internal.ContextScope;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.MaterialShapeUtils;
import com.google.android.material.shape.RoundedCornerTreatment;
import kotlin.text.StringsKt;
import kotlin.text.Charsets;
import app.util.StandardUtils;

public abstract class CommonUtilsKt {
    /**
     * Draws the drawable for resource i into a new ARGB_8888 bitmap at its intrinsic size, tinted
     * with num when num is not null. Returns null when no drawable is found for i or it has no
     * positive intrinsic size.
     */
    public static final BitmapDrawable loadTintedDrawable(Context context, int i, Integer num) {
        StandardUtils.checkParameterNotNull(context, "context");
        Drawable source = AppCompatResources.getDrawable(context, i);
        BitmapDrawable bitmapDrawable;
        if (source != null) {
            // Tint and size are read from the object returned by wrapDrawable, and that same
            // object is drawn, so the tint reaches the bitmap.
            Drawable drawable = CursorReader.wrapDrawable(source);
            if (num != null) {
                DrawableCompat.setTint(drawable, num.intValue());
            }
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // Drawables without a fixed size, such as colour drawables, report -1, and
            // Bitmap.createBitmap would throw IllegalArgumentException for non-positive
            // dimensions, so null is returned instead.
            if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
                return null;
            }
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            StandardUtils.checkNotNullParam(bitmapCreateBitmap, "createBitmap(...)");
            Canvas canvas = new Canvas(bitmapCreateBitmap);
            // Bounds must be set before draw, since a drawable paints only inside its bounds,
            // which start empty; this makes it fill the whole bitmap.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmapCreateBitmap);
        } else {
            bitmapDrawable = null;
        }
        return bitmapDrawable;
    }

    /**
     * Appends candidate str2 to arrayList unless it is null, blank or exactly "unknown", unless it
     * already appears case-insensitively inside the device name str (a candidate equal to str
     * itself still passes), or unless the list already holds it ignoring case. Example with str
     * "Samsung Galaxy": "samsung" is dropped as contained, while "SM-A" is added once.
     */
    public static final void addUniqueName(String str, ArrayList arrayList, String str2) {
        if (str2 == null || !(!StringsKt.isBlank(str2)) || StandardUtils.safeEquals(str2, "unknown")) {
            return;
        }
        if (str == null || StandardUtils.safeEquals(str, str2) || StringsKt.indexOf(str, str2, 0, true) < 0) {
            if (!arrayList.isEmpty()) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String name = (String) it.next();
                    StandardUtils.checkParameterNotNull(name, "<this>");
                    if (name.compareToIgnoreCase(str2) == 0) {
                        return;
                    }
                }
            }
            arrayList.add(str2);
        }
    }

    public static void checkRadix(int i) {
        // Accepts 2 to 36 inclusive; 37 throws with the message "radix 37 was not in valid range
        // 2..36".
        if (!new IntRange(2, 36).contains(i)) {
            throw new IllegalArgumentException("radix " + i + " was not in valid range " + new IntRange(2, 36));
        }
    }

    /**
     * Closes closeable and ignores a null one. With th null, a failure from close propagates
     * unchanged; with th set, a close failure is attached to th as suppressed and swallowed,
     * leaving the caller to throw th.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable th) {
        try {
            if (closeable != null) {
                if (th == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable th2) {
                    ExceptionsKt.addSuppressed(th, th2);
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException from close escape without wrapping, so
            // callers need not declare them.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is erased, so nothing is checked at run time; the RuntimeException return
        // type lets callers write throw rethrowUnchecked(t) so the compiler sees that path end.
        throw (T) th;
    }

    /**
     * z turns on case-insensitive matching. With z true, 'a' and 'A' match through their
     * upper-case forms; with z false only identical chars match.
     */
    public static final boolean equalChars(char c, char c2, boolean z) {
        if (c == c2) {
            return true;
        }
        if (!z) {
            return false;
        }
        char upperCase = Character.toUpperCase(c);
        char upperCase2 = Character.toUpperCase(c2);
        // Comparing the lower-case forms of the upper-cased chars also matches letters whose
        // upper-case forms differ but map to the same lower-case letter.
        return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }

    /**
     * Builds a name from manufacturer, then brand, then the user-set device name or, when that is
     * missing or blank, Build.MODEL, skipping entries addUniqueName rejects. Example: device name
     * "Pixel 7", manufacturer "Google", brand "google" gives "Google Pixel 7", because the brand
     * matches "Google" ignoring case. A non-blank str wraps the result in the md_nb_on string as
     * its second format argument.
     */
    public static final String getDeviceDisplayName(Context context, String str) {
        StandardUtils.checkParameterNotNull(context, "context");
        ArrayList arrayList = new ArrayList();
        String string = Settings.Global.getString(context.getContentResolver(), "device_name");
        addUniqueName(string, arrayList, Build.MANUFACTURER);
        addUniqueName(string, arrayList, Build.BRAND);
        if (string != null ? !StringsKt.isBlank(string) : false) {
            addUniqueName(string, arrayList, string);
        } else {
            addUniqueName(string, arrayList, Build.MODEL);
        }
        // Limit -1 means no truncation, so the "..." marker is never used; entries are joined with
        // single spaces and no prefix or suffix.
        String displayName = CollectionsKt.joinToString(arrayList, " ", "", "", -1, "...", null);
        if (str != null ? !StringsKt.isBlank(str) : false) {
            displayName = context.getString(R.string.md_nb_on, str, displayName);
            StandardUtils.checkNotNullParam(displayName, "getString(...)");
        }
        return displayName;
    }

    /**
     * Only 1 selects CutCornerTreatment. 0 and every other value give RoundedCornerTreatment.
     */
    public static CornerTreatment newStrategy(int i) {
        if (i != 0) {
            return i != 1 ? new RoundedCornerTreatment() : new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    /**
     * Only a MaterialShapeDrawable background takes the elevation; any other background, or none,
     * is left unchanged.
     */
    public static void setBackgroundElevation(View view, float f) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setElevation(f);
        }
    }

    /**
     * Views whose background is not a MaterialShapeDrawable are skipped.
     */
    public static void updateBackgroundShadow(View view) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            updateShadowOffset(view, (MaterialShapeDrawable) background);
        }
    }

    public static void updateShadowOffset(View view, MaterialShapeDrawable materialShapeDrawable) {
        // MaterialShapeUtils reads the elevation of the view's ancestors so the drawable's shadow
        // reflects its absolute elevation.
        MaterialShapeUtils.setParentAbsoluteElevation(view, materialShapeDrawable);
    }

    /**
     * Keeps an existing job under Job.Key. Otherwise a new JobImpl is added, so the returned
     * scope always holds a job.
     */
    public static final ContextScope wrapCoroutine(CoroutineContext jobContext) {
        if (jobContext.get(Job.Key) == null) {
            // JobImpl(null) has no parent, so the new job is not tied to any outer job's
            // cancellation.
            jobContext = jobContext.plus(new JobImpl(null));
        }
        return new ContextScope(jobContext);
    }

    /**
     * Writes each map entry as a ZIP entry named by its key and holding its value as UTF-8, in
     * HashMap iteration order. With z true it also sums uncompressed and compressed sizes per
     * entry and appends meta.json describing them under caption str. The output stream is closed
     * both on return and on failure.
     */
    public static final void writeZipArchive(String str, HashMap map, OutputStream outputStream, boolean z) {
        try {
            StandardUtils.checkParameterNotNull(str, "caption");
            ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);
            try {
                // Level 9 is Deflater.BEST_COMPRESSION.
                zipOutputStream.setLevel(9);
                ArrayList arrayList = new ArrayList();
                // Both totals start null; with an empty map they are never set.
                MetaDataContainer metaDataContainer = new MetaDataContainer(str, null, null, arrayList);
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    byte[] bytes = ((String) entry.getValue()).getBytes(Charsets.UTF_8);
                    StandardUtils.checkNotNullParam(bytes, "getBytes(...)");
                    ZipEntry zipEntry = new ZipEntry((String) entry.getKey());
                    zipEntry.setTime(System.currentTimeMillis());
                    zipOutputStream.putNextEntry(zipEntry);
                    try {
                        zipOutputStream.write(bytes);
                    } finally {
                        // closeEntry must run before the sizes are read below, because
                        // ZipOutputStream fills in the compressed size of a deflated entry only
                        // when the entry is closed.
                        zipOutputStream.closeEntry();
                    }
                    if (z) {
                        long length = bytes.length;
                        long compressedSize = zipEntry.getCompressedSize();
                        Long dataSize = metaDataContainer.getDataSize();
                        // Totals accumulate per entry; entries of 100 and 40 bytes compressing to
                        // 60 and 30 give a data size of 140 and a transfer size of 90.
                        metaDataContainer.setDataSize(Long.valueOf((dataSize != null ? dataSize.longValue() : 0L) + length));
                        Long transferSize = metaDataContainer.getTransferSize();
                        metaDataContainer.setTransferSize(Long.valueOf((transferSize != null ? transferSize.longValue() : 0L) + compressedSize));
                        arrayList.add(new FileMetaDataContainer((String) entry.getKey(), "application/json", Long.valueOf(length), Long.valueOf(compressedSize)));
                    }
                }
                if (z) {
                    // Written last so it covers every data entry; its own bytes are not counted. A
                    // map key equal to "meta.json" makes putNextEntry throw ZipException as a
                    // duplicate entry.
                    ZipEntry zipEntry2 = new ZipEntry("meta.json");
                    zipEntry2.setTime(System.currentTimeMillis());
                    zipOutputStream.putNextEntry(zipEntry2);
                    try {
                        byte[] bytes2 = new TransferMetaDataContainer(metaDataContainer).toJson(1.0d).getBytes(Charsets.UTF_8);
                        StandardUtils.checkNotNullParam(bytes2, "getBytes(...)");
                        zipOutputStream.write(bytes2);
                    } finally {
                        zipOutputStream.closeEntry();
                    }
                }
            } catch (Throwable th2) {
                try {
                    // Rethrows the original failure after the finally has closed the stream, so a
                    // close error is attached as suppressed instead of replacing it.
                    throw th2;
                } finally {
                    closeWithSuppressed(zipOutputStream, th2);
                }
            }
            // Closing the ZipOutputStream writes the ZIP central directory and also closes
            // outputStream.
            closeWithSuppressed(zipOutputStream, null);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static final int intOrDefault(Integer value, int fallback) {
        return value != null ? value.intValue() : fallback;
    }

    public static final long longOrDefault(Long value, long fallback) {
        return value != null ? value.longValue() : fallback;
    }

    public static final boolean booleanOrDefault(Boolean value, boolean fallback) {
        return value != null ? value.booleanValue() : fallback;
    }
}
