/*
 * Formats dates, decimals, integers and prices for display, and parses locale-formatted numbers
 * back to Float. Price formatting resolves a currency string through findCurrency, first as a
 * symbol and then as an ISO code. getCurrencyFormat then builds a default-locale pattern that
 * carries that currency. Both results are kept in static HashMaps without locking. Null values
 * passed to the format and parse helpers yield an empty string or null rather than an exception.
 */
package app.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import app.ads2.StringUtils;

public abstract class FormatUtils {
    /**
     * Allows at most one fraction digit and no grouping, so 3.14f formats as 3.1 and 5f as 5.
     */
    public final static DecimalFormat decimalFormat = new DecimalFormat("######.#");
    public final static HashMap<String, Currency> currencyCache = new HashMap<>();
    public final static HashMap<Currency, NumberFormat> numberFormatCache = new HashMap<>();

    public static final String formatDateTime(Context c, Long date) {
        return date == null ? "" : DateUtils.formatDateTime(c, date, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    public static final String formatDecimal(Float number) {
        return number == null ? "" : decimalFormat.format(number);
    }

    public static final String formatCurrency(Float price, @Nullable String currency) {
        if (price == null) return "";
        Format currencyFormat = null;
        // An empty or unresolvable currency, or any lookup error, falls back to the default
        // locale's own currency format.
        if (!TextUtils.isEmpty(currency)) {
            try {
                Currency curr = findCurrency(currency);
                if (curr != null) {
                    currencyFormat = getCurrencyFormat(curr);
                }
            } catch (Throwable e) {
                LogUtils.logException("i", e);
            }
        }
        if (currencyFormat == null) {
            currencyFormat = DecimalFormat.getCurrencyInstance(Locale.getDefault());
        }
        return currencyFormat.format(price);
    }

    @Nullable
    public static final Currency findCurrency(@Nullable final String currencyStr) {
        Currency retval = null;
        if (TextUtils.isEmpty(currencyStr)) {
            return retval;
        }
        if (currencyCache.containsKey(currencyStr)) {
            return currencyCache.get(currencyStr);
        }
        // Matches the symbol as the default locale shows it; when several currencies share a
        // symbol, the first one the set iterates to wins and is cached.
        Set<Currency> currencies = Currency.getAvailableCurrencies();
        Iterator<Currency> currencyIterator = currencies.iterator();
        while (currencyIterator.hasNext()) {
            Currency curr = currencyIterator.next();
            if (StringUtils.compare(curr.getSymbol(Locale.getDefault()), currencyStr) == 0) {
                currencyCache.put(currencyStr, curr);
                return curr;
            }
        }
        // Otherwise the string is tried as an ISO 4217 code such as USD. An unknown code throws,
        // is logged and yields null without caching, so the scan repeats on the next call.
        try {
            retval = Currency.getInstance(currencyStr);
            currencyCache.put(currencyStr, retval);
            return retval;
        } catch (Throwable e) {
            LogUtils.logException("i", e);
        }
        return retval;
    }

    @NonNull
    public static final NumberFormat getCurrencyFormat(final Currency currency) {
        NumberFormat retval;
        if (numberFormatCache.containsKey(currency)) {
            return numberFormatCache.get(currency);
        }
        retval = DecimalFormat.getCurrencyInstance(Locale.getDefault());
        // The pattern comes from the default locale, while the symbols, taken from a fresh default
        // DecimalFormat, carry the requested currency. Only DecimalFormat results are changed and
        // cached; any other NumberFormat is returned as it is.
        if (retval instanceof DecimalFormat) {
            DecimalFormat fmt = (DecimalFormat) retval;
            DecimalFormat tmpFmt = new DecimalFormat();
            DecimalFormatSymbols symbols = tmpFmt.getDecimalFormatSymbols();
            symbols.setCurrency(currency);
            fmt.setDecimalFormatSymbols(symbols);
            numberFormatCache.put(currency, fmt);
        }
        return retval;
    }

    @Nullable
    public static final Float parseFloat(Locale locale, String input) {
        Float retval = null;
        if (input == null) {
            return retval;
        }
        try {
            NumberFormat nf = NumberFormat.getNumberInstance(locale);
            // parse reads the leading number and ignores the rest, so "12abc" gives 12; input with
            // no leading number throws and yields null.
            Number n = nf.parse(input);
            if (n != null) {
                retval = n.floatValue();
            }
        } catch (ParseException parseException) {
            // unparsable input yields null
        }
        return retval;
    }

    public static final String formatInteger(Integer i) {
        // Uses the default locale, so the digits follow that locale's digit characters.
        return i == null ? "" : String.format(Locale.getDefault(), "%d", i);
    }

    public static final String formatInt(int i) {
        return String.format(Locale.getDefault(), "%d", i);
    }
}
