package app.util;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.swipe.SwipeActionCallback;
import app.swipe.SwipeActionListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.UPCEReader;

/**
 * Static helpers the app shares: barcode values checked against their format's check digit, the
 * check digit of an EAN/UPC number, lenient message formatting, tagged logging and the layout
 * manager of the lists.
 */
public final class BarcodeValidator {

    private BarcodeValidator() {
    }

    /**
     * Whether value can stand as a barcode of this format: EAN-13, EAN-8, UPC-A and UPC-E need
     * their length in digits with a matching check digit (UPC-E as 8 digits with number system and
     * check digit); other formats take any non-empty value.
     */
    public static boolean isValid(BarcodeFormat format, String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        switch (format) {
            case EAN_13:
                return hasValidCheckDigit(value, 13);
            case EAN_8:
                return hasValidCheckDigit(value, 8);
            case UPC_A:
                return hasValidCheckDigit(value, 12);
            case UPC_E:
                // UPC-E is checked through its UPC-A form; number systems other than 0 and 1 don't
                // exist
                return isDigits(value, 8) && (value.charAt(0) == '0' || value.charAt(0) == '1')
                        && hasValidCheckDigit(UPCEReader.convertUPCEtoUPCA(value), 12);
            default:
                return true;
        }
    }

    /**
     * Like isValid; a value without a format is not valid.
     */
    public static boolean isValidFor(BarcodeFormat format, String value) {
        return format != null && isValid(format, value);
    }

    /**
     * The EAN/UPC check digit of digits (which hold no check digit yet): from the right, digits are
     * weighted 3, 1, 3, ...; the check digit brings the sum to a multiple of 10. For example
     * 400638133393 gives 1.
     */
    public static int checkDigit(String digits) {
        int sum = 0;
        int weight = 3;
        for (int index = digits.length() - 1; index >= 0; index--) {
            sum += (digits.charAt(index) - '0') * weight;
            weight = 4 - weight;
        }
        return (10 - sum % 10) % 10;
    }

    /**
     * Puts each argument in place of the next "%s" of template; arguments left over are appended
     * in square brackets. A null template gives "null".
     */
    public static String formatMessage(String template, Object... args) {
        template = String.valueOf(template);
        if (args == null) {
            args = new Object[]{"(Object[])null"};
        }
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int argIndex = 0;
        while (argIndex < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[argIndex++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex++]);
            while (argIndex < args.length) {
                builder.append(", ");
                builder.append(args[argIndex++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logMessage(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /**
     * A list layout for one span, a grid for more, in the given orientation.
     */
    public static RecyclerView.LayoutManager createLayoutManager(int spanCount, int orientation, Context context) {
        if (spanCount <= 1) {
            return new LinearLayoutManager(context, orientation, false);
        }
        return new GridLayoutManager(context, spanCount, orientation, false);
    }

    /**
     * Lets the list's items be swiped and dragged, drawing the given icon for each direction.
     */
    public static void attachSwipeHelper(int rightIconRes, int leftIconRes, int downIconRes, int upIconRes,
                                         RecyclerView recyclerView, SwipeActionListener listener) {
        new ItemTouchHelper(new SwipeActionCallback(rightIconRes, leftIconRes, downIconRes, upIconRes,
                recyclerView, listener)).attachToRecyclerView(recyclerView);
    }

    private static boolean hasValidCheckDigit(String value, int length) {
        return isDigits(value, length)
                && checkDigit(value.substring(0, length - 1)) == value.charAt(length - 1) - '0';
    }

    private static boolean isDigits(String value, int length) {
        if (value.length() != length) {
            return false;
        }
        for (int index = 0; index < length; index++) {
            char c = value.charAt(index);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
