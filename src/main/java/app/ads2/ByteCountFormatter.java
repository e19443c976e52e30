/*
 * Formats counts as short strings scaled by powers of 1000 or 1024. formatBytes gives number,
 * prefix and unit together, formatBytesWithUnit gives only the prefixed unit, and formatCount
 * gives only the scaled number, so callers can combine the parts. formatBytesOrDefault wraps
 * formatBytes for a nullable Long. Every scaled number goes through the DecimalFormat obtained
 * from FormatterHolder.formatter.
 */
package app.ads2;

import app.format.FormatterHolder;
import app.util.StandardUtils;
import java.text.DecimalFormat;

public abstract class ByteCountFormatter {

   /**
    * A true flag selects base 1000 with prefix "k" and no "i". A false flag selects 1024 with "K"
    * plus "i". The exponent is the floor of log base kb, and it picks the prefix at index exp - 1.
    * For example, 1536 with false gives exp 1 and the number 1.5, formatted, followed by "KiB"
    * when the unit is "B". Values below kb, negatives included, are returned unscaled with the
    * bare unit.
    */
   public static final String formatBytes(long bytes, String unitOfMeasurement, boolean isBinaryByteCount) {
      StandardUtils.checkParameterNotNull(unitOfMeasurement, "unitOfMeasurement");
      double kb = isBinaryByteCount ? 1000.0D : 1024.0D;
      double v = (double)bytes;
      if (v < kb) {
         return "" + bytes + ' ' + unitOfMeasurement;
      } else {
         int exp = (int)(Math.log(v) / Math.log(kb));
         String number = ((DecimalFormat)FormatterHolder.formatter.get()).format(v / Math.pow(kb, exp));
         String prefixes = (isBinaryByteCount ? "k" : "K").concat("MGTPEZY");

         return number + ' ' + "" + prefixes.charAt(exp - 1) + (isBinaryByteCount ? "" : "i") + unitOfMeasurement;
      }
   }

   /**
    * A null value yields "?"; otherwise the value is formatted in base 1024 with unit "B".
    */
   public static final String formatBytesOrDefault(Long value) {

      String fallback;
      if (value != null) {
      String it = ByteCountFormatter.formatBytes(value.longValue(), "B", false);
      if (it != null) {
         return it;
      } else {
         fallback = "?";

      }
      } else {
      fallback = "?";
      }

      return fallback;
   }

   /**
    * Returns only the prefixed unit. For example, 2048 with false gives "KiB" for unit "B", while
    * values below kb give the bare unit.
    */
   public static final String formatBytesWithUnit(long v, String unit, boolean isBinaryByteCount) {
      double kb = isBinaryByteCount ? 1000.0D : 1024.0D;
      return !((double)v < kb)
         ? ("" + (isBinaryByteCount ? "k" : "K") + "MGTPEZY").charAt((int)(Math.log((double)v) / Math.log(kb)) - 1) + (isBinaryByteCount ? "" : "i") + unit
         : unit;
   }

   /**
    * Returns only the number, unscaled below kb: 500 gives "500", and 2048 with false gives 2
    * through the shared formatter.
    */
   public static final String formatCount(boolean isBinaryByteCount, long v) {
      String result;
      double kb = isBinaryByteCount ? 1000.0D : 1024.0D;
      double d = (double)v;
      if (d < kb) {
         result = String.valueOf(v);
      } else {
         int exp = (int)(Math.log(d) / Math.log(kb));
           result = ((DecimalFormat)FormatterHolder.formatter.get()).format(d / Math.pow(kb, exp));
      }
       StandardUtils.checkNotNull(result);
       return result;

   }
}
