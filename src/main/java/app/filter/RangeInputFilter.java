/*
 * InputFilter that keeps typed integers within two bounds, given in either order, and shows a
 * toast when the result would fall outside them.
 */
package app.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import de.mitalio.conligata.R;

public final class RangeInputFilter implements InputFilter {

    public final Context context;

    /**
     * Either bound may be the larger one; filter orders them before testing, and equal bounds
     * admit only that single value.
     */
    public final int rangeBoundA;
    public final int rangeBoundB;

    public RangeInputFilter(int rangeBoundA, int rangeBoundB, Context context) {
        this.context = context;

        this.rangeBoundA = rangeBoundA;
        this.rangeBoundB = rangeBoundB;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Builds the text the edit would produce: cut dest[dstart, dend), then insert source
            // at dstart. E.g. dest "10" with "5" typed at 2 gives "105".
            String enteredNumber = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
            enteredNumber = enteredNumber.substring(0, dstart) + source.toString() + enteredNumber.substring(dstart);

            // An empty result, e.g. after deleting the only digit, returns "", which equals the
            // empty source of a deletion, so the edit still goes through.
            if (TextUtils.isEmpty(enteredNumber)) {
                return "";
            }

            // Text that is not an int, such as "-" alone or "99999999999", throws and ends in the
            // catch, which returns "" and so rejects the edit.
            int input = Integer.parseInt(enteredNumber);

            boolean inRange = rangeBoundB > rangeBoundA ? input >= rangeBoundA && input <= rangeBoundB : input >= rangeBoundB && input <= rangeBoundA;

            // With bounds 1 and 100, "105" shows the toast and returns "", dropping the typed
            // character; returning null keeps the source as typed.
            if (!inRange) {
                Toast.makeText(context, context.getString(R.string.error_value_out_of_range,
                        input, rangeBoundA, rangeBoundB), Toast.LENGTH_SHORT).show();
            }

            // An out-of-range value is still let through when the edit starts and ends at position 0
            return (inRange || (dstart == 0 && dend == 0)) ? null : "";

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        return "";
    }

}
