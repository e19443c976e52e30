/*
 * Owned field with no initial value, plus a helper that parses locale-formatted numbers into a
 * Float.
 */
package app.binding2;

import app.util.StandardUtils;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public final class FloatField extends OwnedLiveData
{
    public FloatField(
            ObserverList owner)
    {
        super(owner, null);

        StandardUtils.checkParameterNotNull(owner, "owner");
    }

    /**
     * Uses the default locale's NumberFormat, which reads the leading number, so under a US locale
     * "1,234.5" gives 1234.5; a null value or a ParseException returns fallback unchanged.
     */
    public static Float parseFloat(Float fallback, String value)
    {
        if (value != null)
        {
            try
            {
                Number parsed = NumberFormat.getNumberInstance(Locale.getDefault()).parse(value);

                fallback = parsed != null ? parsed.floatValue() : null;
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

        return fallback;
    }
}
