/*
 * Static helpers used across the app: null, argument and index checks that throw with formatted
 * messages, small list and string builders, barcode geometry, stream copying and a direct
 * coroutine runner. Several null checks pass their exception through trimStackTrace so the
 * reported trace starts at the caller rather than inside this class. The index checks share
 * badPositionMessage to pick a message naming the bound that was broken. Subclasses supply three
 * abstract operations that take a Continuation as the last argument, the shape Kotlin gives
 * suspend functions.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.InputEvent;

import kotlin.UninitializedPropertyAccessException;
import com.google.api.client.util.StreamingContent;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.JobSupport;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.TypeIntrinsics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.mlkit.vision.barcode.common.Barcode;
import kotlin.jvm.functions.Function2;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import app.parcel.AppHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.google.api.client.util.IOUtils;
import app.ads2.CodecUtils;
import app.widgets.LogUtils;
import androidx.appcompat.content.res.AppCompatResources;
import kotlinx.coroutines.internal.ScopeCoroutine;
import app.alias.ColumnAliasHelper;

public abstract class StandardUtils {

    /**
     * Returns an immutable one-element list; a null element is allowed and gives a list holding
     * null.
     */
    public static List asSingletonList(Object ofObject) {
        List list = Collections.singletonList(ofObject);
        checkNotNullParam(list, "singletonList(...)");
        return list;
    }

    /**
     * A non-empty array gives a fixed-size list backed by that array, so set writes through to it;
     * an empty array gives the shared EmptyList instance rather than a new list.
     */
    public static List arrayAsList(Object... objArr) {
        List list;
        if (objArr.length > 0) {
            list = Arrays.asList(objArr);
            checkNotNullParam(list, "asList(...)");
            return list;
        }
        list = EmptyList.INSTANCE;
        return list;
    }

    /**
     * Deletes each of the characters \ / : * ? " < > | and then turns spaces into underscores,
     * e.g. "my file:1.txt" becomes "my_file1.txt".
     */
    public static final String sanitizeFileName(String name) {
        return name
            .replaceAll("[\\\\/:*?\"<>|]", "")
            .replace(" ", "_");
    }

    // Removes all frames up to and including the last one belonging to the given class.
    public static void trimStackTrace(String str, RuntimeException runtimeException) {
        StackTraceElement[] stackTrace = runtimeException.getStackTrace();
        // If the class never appears, i stays -1 and the copy starts at 0, keeping the whole
        // trace; e.g. frames [A, U, U, B] with U named leave [B].
        int i = -1;
        int length = stackTrace.length;
        for (int i2 = 0; i2 < length; i2++) {
            if (str.equals(stackTrace[i2].getClassName())) {
                i = i2;
            }
        }
        runtimeException.setStackTrace(Arrays.copyOfRange(stackTrace, i + 1, length));
    }

    // Runs the block directly and returns its result, or the suspension marker if it suspended or is still completing.
    public static final Object runCoroutine(ScopeCoroutine scope, ScopeCoroutine receiver, Function2 block) throws Throwable {
        Object coroutineFailure;
        Object suspended;
        try {
            // A block that is not a two-argument function fails this check inside the try, so it
            // is turned into a failure value like any other throw.
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
            // The scope goes in the second argument, the continuation slot of a suspend lambda.
            coroutineFailure = block.invoke(receiver, scope);
        } catch (Throwable th) {
            // A throw from the block becomes a failure value, so it passes through
            // scope.makeCompletingOnce like a normal result.
            coroutineFailure = new CompletedExceptionally(th, false);
        }
        suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (coroutineFailure == suspended) {
            return suspended;
        }
        // COMPLETING_WAITING_CHILDREN means child jobs are still running, so this call also
        // reports suspension.
        Object state = scope.makeCompletingOnce$kotlinx_coroutines_core(coroutineFailure);
        if (state == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
            return suspended;
        }
        // Any state other than a failure is unboxed to the plain result value.
        if (!(state instanceof CompletedExceptionally)) {
            return JobSupportKt.unboxState(state);
        }
        // A failure, including one caught from the block above, is rethrown with its original
        // cause.
        throw ((CompletedExceptionally) state).cause;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static void throwUninitializedProperty(String str) {
        str = AppHelpers.concatThree("lateinit property ", str, " has not been initialized");
        UninitializedPropertyAccessException uninitializedPropertyException = new UninitializedPropertyAccessException(str);
        // Trimming removes this class's frames so the trace begins at the code that read the
        // property.
        trimStackTrace(StandardUtils.class.getName(), uninitializedPropertyException);
        throw uninitializedPropertyException;
    }

    /**
     * Returns "" when str is null or empty, whatever str2 is; otherwise str followed by str2,
     * where a null or empty str2 adds nothing, e.g. ("a", null) gives "a" rather than "anull".
     */
    public static final String concatIfNotEmpty(String str, String str2) {
        String suffix = str2;
        String empty = "";
        if (!TextUtils.isEmpty(str)) {
            if (TextUtils.isEmpty(str2)) {
                suffix = empty;
            }
            return String.format("%s%s", new Object[]{str, suffix});
        }
        return empty;
    }

    /**
     * Joins the two values with an underscore, e.g. ("img", "2") gives "img_2"; a null argument is
     * written as "null".
     */
    public static final String formatUnderscore(String str, String str2) {
        return String.format("%s_%s", new Object[]{str, str2});
    }

    /**
     * Two nulls are equal, and a null first argument never reaches equals.
     */
    public static boolean safeEquals(Object obj, Object obj2) {
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    /**
     * Both callers here use it after a bound check failed: i is the position, i2 the size, str the
     * label. A negative position is reported first, e.g. (-1, 5, "index") gives "index (-1) must
     * not be negative"; otherwise a non-negative size gives the greater-than-size message, and a
     * negative size throws IllegalArgumentException instead of returning.
     */
    public static String badPositionMessage(int i, int i2, String str) {
        if (i < 0) {
            return BarcodeValidator.formatMessage("%s (%s) must not be negative", str, Integer.valueOf(i));
        } else if (i2 >= 0) {
            return BarcodeValidator.formatMessage("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i2));
        } else {
            StringBuilder sb = new StringBuilder(26);
            sb.append("negative size: ");
            sb.append(i2);
            throw new IllegalArgumentException(sb.toString());
        }
    }

    /**
     * Returns the middle of the axis-aligned box around the corner points, e.g. corners (10,20),
     * (50,20), (50,60), (10,60) give x = 40 / 2 + 10 = 30 and y = 40 / 2 + 20 = 40. Min trackers
     * start at MAX_VALUE and max trackers at MIN_VALUE so the first point sets all four.
     */
    public static final PointF computeCenter(Barcode barcode2) {
        PointF pointF = new PointF();
        int i = Integer.MAX_VALUE;
        int i2 = Integer.MAX_VALUE;
        int i3 = Integer.MIN_VALUE;
        int i4 = Integer.MIN_VALUE;
        Point[] pointArr = barcode2.getCornerPoints();
        if (pointArr != null) {
            int length = pointArr.length;
            int i5 = 0;
            while (i5 < length) {
                Point point = pointArr[i5];
                int i6 = point.x;
                if (i > i6) {
                    i = i6;
                }
                i6 = point.y;
                if (i2 > i6) {
                    i2 = i6;
                }
                i6 = point.x;
                if (i3 < i6) {
                    i3 = i6;
                }
                i6 = point.y;
                if (i4 < i6) {
                    i4 = i6;
                }
                i5++;
            }
        }
        // The span is cast to float before halving so an odd span keeps its half, e.g. x from 10
        // to 15 gives 2.5 + 10 = 12.5.
        pointF.x = ((float) (i3 - i)) / 2.0f + i;
        pointF.y = ((float) (i4 - i2)) / 2.0f + i2;
        return pointF;
    }

    /**
     * Builds the region inside the barcode's corner polygon, clipped to a bounding box.
     */
    public static final Region toRegion(Barcode barcode2) {
        checkParameterNotNull(barcode2, "barcode");
        Region region = new Region();
        Path path = new Path();
        Point point = null;
        int i = Integer.MAX_VALUE;
        int i2 = Integer.MAX_VALUE;
        int i3 = Integer.MIN_VALUE;
        int i4 = Integer.MIN_VALUE;
        Point[] pointArr = barcode2.getCornerPoints();
        if (pointArr != null) {
            for (Point point2 : pointArr) {
                // The first corner starts the path and is kept so the outline can be closed back
                // to it after the loop.
                if (point == null) {
                    path.moveTo((float) point2.x, (float) point2.y);
                    point = point2;
                } else {
                    path.lineTo((float) point2.x, (float) point2.y);
                }
                int i5 = point2.x;
                if (i > i5) {
                    i = i5;
                }
                i5 = point2.y;
                if (i2 > i5) {
                    i2 = i5;
                }
                i5 = point2.x;
                if (i3 < i5) {
                    i3 = i5;
                }
                i5 = point2.y;
                if (i4 < i5) {
                    i4 = i5;
                }
            }
        }
        // Closes the outline back to the first corner; with no corners the path stays empty.
        if (point != null) {
            path.lineTo((float) point.x, (float) point.y);
        }
        // The barcode's own box is preferred; only when it is null is the box around the corners
        // used.
        Rect rect = barcode2.getBoundingBox();
        if (rect == null) {
            rect = new Rect(i, i2, i3, i4);
        }
        // An empty box skips setPath, so the returned region stays empty.
        if (!rect.isEmpty()) {
            region.setPath(path, new Region(rect));
        }
        return region;
    }

    /**
     * Renders a drawable resource at its intrinsic size into a new ARGB_8888 bitmap, or returns
     * null when no drawable is found. createBitmap rejects a width or height of zero or less, so
     * the drawable needs a positive intrinsic size.
     */
    public static final Bitmap loadDrawableBitmap(Context context, int drawableId) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        Bitmap bitmap = null;
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            checkNotNullParam(bitmap, "createBitmap(...)");
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, since a drawable paints only within its bounds.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * The message is String.valueOf(obj), so a null message object reads "null".
     */
    public static void checkArgumentWithMessage(Object obj, boolean z) {
        if (!z) {
            throw new IllegalArgumentException(String.valueOf(obj));
        }
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Accepts 0 <= index < size, e.g. index 5 with size 5 fails with "index (5) must be less than
     * size (5)". A negative index is reported before the size is looked at, and a non-negative
     * index with a negative size throws IllegalArgumentException instead.
     */
    public static void checkElementIndex(int index, int size) {
        String t;
        if (index < 0 || index >= size) {
            if (index >= 0) {
                if (size >= 0) {
                    t = BarcodeValidator.formatMessage("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
                } else {
                    StringBuilder stringBuilder = new StringBuilder(26);
                    stringBuilder.append("negative size: ");
                    stringBuilder.append(size);
                    throw new IllegalArgumentException(stringBuilder.toString());
                }
            } else {
                t = BarcodeValidator.formatMessage("%s (%s) must not be negative", "index", Integer.valueOf(index));
            }
            throw new IndexOutOfBoundsException(t);
        }
    }

    // Throws NullPointerException when obj is null.
    public static void checkObjectNotNull(Object obj) {
        obj.getClass();
    }

    /**
     * A null str gives the message "null" through String.valueOf; unlike the trimmed checks, the
     * full trace is kept.
     */
    public static void checkNotNullWithString(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(str));
        }
    }

    /**
     * Trimming removes every frame up to this class's last one, so the trace starts in the caller.
     */
    public static void checkNotNull(Object obj) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException();
            trimStackTrace(StandardUtils.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    public static void checkNotNullMessage(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    public static void checkNotNullTrimmed(Object obj, String str) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(str);
            trimStackTrace(StandardUtils.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    /**
     * The message is the name plus " must not be null", e.g. "list" gives "list must not be null";
     * str itself must not be null, as concat is called on it.
     */
    public static void checkNotNullParam(Object obj, String str) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(str.concat(" must not be null"));
            trimStackTrace(StandardUtils.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    public static void checkParameterNotNull(Object obj, String str) {
        if (obj == null) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            StackTraceElement[] stackTraceElementArr = stackTrace;
            int i = 0;
            String name = StandardUtils.class.getName();
            // Skip to the first frame of this class, then past it to the calling method.
            while (!stackTraceElementArr[i].getClassName().equals(name)) {
                // Thread.getStackTrace begins with frames of the thread machinery, which this
                // first loop passes over.
                i++;
            }
            while (stackTraceElementArr[i].getClassName().equals(name)) {
                i++;
            }
            // Frames of every method in this class are skipped, so when lastIndex passes on a null
            // list the message names lastIndex's caller. The message gives that caller's class, a
            // dot, its method name and then the parameter name.
            StackTraceElement stackTraceElement = stackTraceElementArr[i];
            String message = ColumnAliasHelper.newBuilder("Parameter specified as non-null is null: method ", stackTraceElement.getClassName(), ".",
                    stackTraceElement.getMethodName(), ", parameter ").append(str).toString();
            NullPointerException nullPointerException = new NullPointerException(message);
            trimStackTrace(StandardUtils.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    /**
     * Allows index == size, a position between elements, e.g. size 5 accepts 0 to 5 and rejects 6
     * with "index (6) must not be greater than size (5)".
     */
    public static void checkIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionMessage(index, size, "index"));
        }
    }

    /**
     * i is the start, i2 the end and i3 the size; valid when 0 <= start <= end <= size. The
     * message blames the start if it lies outside 0 to size, then the end if it does, and
     * otherwise reports end below start, e.g. (3, 2, 5) gives "end index (2) must not be less than
     * start index (3)".
     */
    public static void checkRangeIndices(int i, int i2, int i3) {
        if (i < 0 || i2 < i || i2 > i3) {
            throw new IndexOutOfBoundsException((i >= 0 && i <= i3) ? (i2 >= 0 && i2 <= i3) ? BarcodeValidator.formatMessage("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i)) : badPositionMessage(i2, i3, "end index") : badPositionMessage(i, i3, "start index"));
        }
    }

    public static long computeLength(StreamingContent contentWriter) throws IOException {
        // The content is written once into a stream that only counts bytes.
        return IOUtils.computeLength(contentWriter);
    }

    /**
     * Copies in 4096-byte chunks until read returns -1. The finally closes the input when z is
     * true, even if a read or write throws; the output is neither closed nor flushed here, so that
     * stays with the caller.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream, boolean z) throws IOException {
        try {
            // A null stream fails here with NullPointerException before any byte is moved.
            inputStream.getClass();
            outputStream.getClass();
            byte[] bArr = new byte[4096];
            while (true) {
                int read = inputStream.read(bArr);
                if (read != -1) {
                    outputStream.write(bArr, 0, read);
                } else {
                    return;
                }
            }
        } finally {
            if (z) {
                inputStream.close();
            }
        }
    }

    /**
     * Drops the last dot and what follows only when the dot is past the first character, so
     * "photo.old.png" keeps "photo.old" while ".hidden" stays whole; then appends the extension
     * for format.
     */
    public static final String qualifyFileName(String format, String name) {
        String i = CodecUtils.extensionOf(format);
        int indexOf = name.lastIndexOf(".");
        if (indexOf > 0) {
            name = name.substring(0, indexOf);
        }
        // The extension from extensionOf is appended as is, with no separator added.
        return String.format("%s%s", new Object[]{name, i});
    }

    /**
     * Returns a File in the public Pictures directory named IMG_ plus the local time as
     * yyyyMMdd_HHmmss and ".jpg"; nothing is written, so the caller creates the file. A directory
     * that cannot be made is only logged and the File is still returned. Locale.ENGLISH keeps the
     * date digits ASCII whatever the device language.
     */
    public static final File createPictureFile() {
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!externalStoragePublicDirectory.exists() && !externalStoragePublicDirectory.mkdirs()) {
            LogUtils.logError(
                "dstDir.mkdirs", 
                String.format("Can't create \"%s\"", new Object[]{externalStoragePublicDirectory.getAbsoluteFile()})
            );
        }
        return new File(
            externalStoragePublicDirectory,
            String.format(
                "%s%s%s%s", 
                new Object[]{
                    File.separator, 
                    "IMG_", 
                    new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), 
                    ".jpg"
                }
            )
        );
    }

    /**
     * An empty list gives -1; a null list fails in checkParameterNotNull, whose message names this
     * method's caller.
     */
    public static int lastIndex(List<? extends Object> list) {
        List<? extends Object> list2 = list;
        checkParameterNotNull(list2, "<this>");
        return list.size() - 1;
    }

    // Bit 0 of the mask selects the default for the first flag; bit 1 alone decides the second flag.
    public static DisposableHandle connectWithDefaults(Job defaultPolicy, boolean z, Function1 policyOptions, int i) {
        // E.g. mask 3 gives invokeOnCompletion(false, true, opts), and mask 0 gives
        // invokeOnCompletion(z, false, opts).
        boolean z2 = (i & 1) != 0 ? false : z;
        z = (i & 2) != 0;
        // Any other Job implementation throws ClassCastException.
        return ((JobSupport) defaultPolicy).invokeOnCompletion(z2, z, policyOptions);
    }

    public abstract Object processUriEvent(Uri uri, InputEvent inputEvent, Continuation continuationCallback);

    public abstract Object loadUri(Uri uri, Continuation continuationCallback);

    public abstract Object execute(Continuation continuationCallback);
}
