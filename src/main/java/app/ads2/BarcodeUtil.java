/*
 * Encodes a text value as a barcode bitmap and caches it as a PNG file. detectFormat picks a
 * format from the value's length. encodeToBitmap encodes the value with ZXing's MultiFormatWriter
 * and crops the result to its black area. For EAN-8, EAN-13 and UPC-A it then calls
 * surroundWithLabels, which finds bar edges with findTransition and prints digit groups along the
 * bottom. saveBarcodePng chains detectFormat, buildFileName and encodeToBitmap, and skips the
 * write when a stored file already has the requested size.
 */
package app.ads2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.google.zxing.MultiFormatWriter;
import app.util.BarcodeValidator;
import app.util.StandardUtils;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import barcode.UpcEConverter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;

public abstract class BarcodeUtil {

  /**
   * Returns null for null or empty input. Lengths 6, 8, 12 and 13 map to UPC_E, EAN_8, UPC_A and
   * EAN_13 and are then checked by BarcodeValidator. Every other length returns CODE_128 at once,
   * without that check; for example, a 9-character value is always CODE_128.
   */
  public static final BarcodeFormat detectFormat(String imei) {
    int l = (imei != null) ? imei.length() : 0;
    if (l == 0) {
      return null;
    }
    BarcodeFormat format;
    switch (l) {
      case 6: format = BarcodeFormat.UPC_E; break;
      case 8: format = BarcodeFormat.EAN_8; break;
      case 12: format = BarcodeFormat.UPC_A; break;
      case 13: format = BarcodeFormat.EAN_13; break;
      default: return BarcodeFormat.CODE_128;
    }
    // Fall back to CODE_128 when the value is not valid for the format guessed from its length.
    if (!BarcodeValidator.isValid(format, imei)) {
      format = BarcodeFormat.CODE_128;
    }
    return format;
  }

  // Scans from start towards stop and returns the index of the flip_threshold-th black-to-white change, or -1.
  public static final int findTransition(int loc, int start, int stop, int flip_threshold, int[] data) {
    // feq tracks whether the scan is inside a black run and is seeded from the start pixel. Pixels
    // that are not exactly BLACK or WHITE leave it unchanged.
    boolean feq = data[loc + start] == Color.BLACK;
    int dif_sum = 0;
    // The step is +1 when stop lies to the right and -1 otherwise. stop itself is never read, so
    // start equal to stop returns -1.
    for (int i = start; i != stop; i += stop>start ? 1 : -1) {
      if (!feq) {
        if (data[loc+i] == Color.BLACK) {
          feq = true;
        }
      } else if (data[loc+i] == Color.WHITE) {
        dif_sum++;
        feq = false;
        if (dif_sum >= flip_threshold) {
          // This is the first white pixel after the bar. Example: pixels B B W B W, start 0, stop
          // 5, threshold 2 count changes at 2 and 4 and return 4.
          return i;
        }
      }
    }
    return -1;
  }

  /**
   * Copies the bars into a wider bitmap and prints four strings across their bottom edge. top_left
   * goes left of the bars, bot_left and top_right go into white strips cut into the left and right
   * halves, and bot_right goes right of the bars. Rows of rawData are row_width long, and the bars
   * span columns start to stop from offset loc.
   */
  public static final Bitmap surroundWithLabels(int[] rawData, int width, int height, int row_width, int loc, int start, int stop, int flip_threshold, String top_left, String bot_left, String top_right, String bot_right) {
    // Integer division: row_width 640 gives a 10-pixel margin, and rows under 64 pixels give 0.
    int margin = row_width / 64;
    final int top_left_left_index = findTransition(loc, start, stop, flip_threshold, rawData);
    int mid = (stop-start+1)/2 + start;
    // Scanning back from the middle with threshold 1 finds where the left strip ends; the next two
    // calls mirror this for the right half.
    int top_left_right_index = findTransition(loc, mid, start, 1, rawData);
    int top_right_left_index = findTransition(loc, stop, start, flip_threshold, rawData);
    int top_right_right_index = findTransition(loc, mid+1, stop, 1, rawData);
    // The narrower strip plus one, so both halves share one text size.
    int label_length = Math.min(top_left_right_index-top_left_left_index, top_right_left_index-top_right_right_index)+1;
    Paint paint = new Paint();
    paint.setColor(Color.BLACK);
    paint.setTextSize(48);
    Rect bounds = new Rect();
    paint.getTextBounds(bot_left, 0, bot_left.length(), bounds);
    // Scales the size so bot_left fills the strip less two margins. Example: 200 px wide at size
    // 48, label_length 120, margin 10 gives 100 * 48 / 200 = 24.
    paint.setTextSize((label_length-margin-margin)*48.0F/bounds.width());
    Paint labelClearPaint = new Paint();
    labelClearPaint.setColor(Color.WHITE);
    Rect top_left_bounds = new Rect();
    // An empty top_left or bot_right is measured as "0", so its side column keeps a width even
    // though nothing is drawn there.
    paint.getTextBounds(TextUtils.isEmpty(top_left) ? "0" : top_left, 0, TextUtils.isEmpty(top_left) ? 1 : top_left.length(), top_left_bounds);
    Rect bot_left_bounds = new Rect();
    paint.getTextBounds(bot_left, 0, bot_left.length(), bot_left_bounds);
    Rect top_right_bounds = new Rect();
    paint.getTextBounds(top_right, 0, top_right.length(), top_right_bounds);
    Rect bot_right_bounds = new Rect();
    paint.getTextBounds(TextUtils.isEmpty(bot_right) ? "0" : bot_right, 0, TextUtils.isEmpty(bot_right) ? 1 : bot_right.length(), bot_right_bounds);
    // Extra width holds the two outer labels with their margins; extra height lets the text hang
    // half its height plus a margin below the bars.
    Bitmap outbit = Bitmap.createBitmap(width+top_left_bounds.width()+margin+margin+bot_right_bounds.width()+margin+margin, height+top_left_bounds.height()/2+margin, Bitmap.Config.ARGB_8888);

     outbit.setPixels(rawData, loc + start, row_width, top_left_bounds.width()+margin+margin, 0, width, height);
     Canvas canvas = new Canvas(outbit);
     canvas.drawText(top_left, margin-margin/4, top_left_bounds.height()/2+height, paint);
     // Bar columns map into the bitmap by subtracting start and adding the left column's width and
     // two margins. The white box erases the bottom of the bars under bot_left.
     canvas.drawRect(top_left_bounds.width()+top_left_left_index-start+margin+margin, height-bot_left_bounds.height()/2-margin, top_left_bounds.width()+top_left_right_index-start+margin+margin, height, labelClearPaint);
     canvas.drawText(bot_left, top_left_bounds.width()+top_left_left_index-start+margin+margin+margin-margin/4, bot_left_bounds.height()/2+height, paint);
     canvas.drawRect(top_left_bounds.width()+top_right_right_index-start+margin+margin, height-top_right_bounds.height()/2-margin, top_left_bounds.width()+top_right_left_index-start+margin+margin, height, labelClearPaint);
     canvas.drawText(top_right, top_left_bounds.width()+top_right_right_index-start+margin+margin+margin-margin/4, top_right_bounds.height()/2+height, paint);
     canvas.drawText(bot_right, top_left_bounds.width()+margin+margin+width+margin-margin/4, bot_right_bounds.height()/2+height, paint);
     return outbit;

  }

  /**
   * Returns null for null data, for an EAN or UPC value that BarcodeValidator rejects, and when
   * the writer throws IllegalArgumentException. A WriterException reaches the caller.
   */
  public static final Bitmap encodeToBitmap(String data, BarcodeFormat format, int width, int height) throws WriterException {
    if (data == null) {
      return null;
    }
    if ((format == BarcodeFormat.EAN_13 || format == BarcodeFormat.EAN_8 || format == BarcodeFormat.UPC_A || format == BarcodeFormat.UPC_E) && !BarcodeValidator.isValid(format, data)) {
      return null;
    }
    if (format == BarcodeFormat.UPC_E) {
      // UPC-E is drawn as its UPC-A form, so it gets UPC-A labels.
      return encodeToBitmap(UpcEConverter.toUpcA(data), BarcodeFormat.UPC_A, width, height);
    }
    boolean containsNonIso88591 = false;
    int stringIndex = 0;
    while (true) {
      if (stringIndex < data.length()) {
        if (data.charAt(stringIndex) > 255) {
          containsNonIso88591 = true;
          break;
        } else {
          stringIndex++;
        }
      } else {
        break;
      }
    }
    boolean containsNonAsciiChar = false;
    int charIndex = 0;
    while (true) {
      if (charIndex < data.length()) {
        if (data.charAt(charIndex) > 127) {
          containsNonAsciiChar = true;
          break;
        } else {
          charIndex++;
        }
      } else {
        break;
      }
    }
    Charset charset;
    // Picks the narrowest charset that holds every char: UTF-8 if any code is above 255,
    // ISO-8859-1 if any is above 127, otherwise US-ASCII. For example, a value containing é (233)
    // gets ISO-8859-1.
    if (containsNonIso88591) {
      charset = StandardCharsets.UTF_8;
    } else {
      if (containsNonAsciiChar) {
        charset = StandardCharsets.ISO_8859_1;
      } else {
        charset = StandardCharsets.US_ASCII;
      }
    }
    String name = charset.name();
    EnumMap<EncodeHintType, Object> enumMap = new EnumMap<>(EncodeHintType.class);
    enumMap.put(EncodeHintType.CHARACTER_SET, name);
    EnumMap<EncodeHintType, Object> hints = enumMap;
    BitMatrix matrix;
    try {
      // The charset name reaches the writer as the CHARACTER_SET hint. Any white border in the
      // matrix is cropped away below.
      matrix = new MultiFormatWriter().encode(data, format, width, height, hints);
    } catch (IllegalArgumentException unused) {
      return null;
    }
    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();
    int[] pixels = new int[matrixWidth * matrixHeight];
    BitArray row = new BitArray(matrixWidth);
    int x_min = Integer.MAX_VALUE;
    int y_min = Integer.MAX_VALUE;
    int y_max = Integer.MIN_VALUE;
    int x_max = Integer.MIN_VALUE;
    int pixelsOffset = 0;
    for (int y = 0; y < matrixHeight; y++) {
      matrix.getRow(y, row);
      // The row comes as 32-bit words with the lowest bit first, so column 33 is bit 1 of word 1.
      int[] rowBits = row.getBitArray();
      int col = 0;
      int bitsIndex = 0;
      int filledBitsValue = 0;
      int matrixBitMask = 0;
      // The mask runs through the 32 bits of a word; once it shifts out to 0 the next word is loaded.
      while (col < matrixWidth) {
        if (matrixBitMask == 0) {
          filledBitsValue = rowBits[bitsIndex++];
          matrixBitMask = 1;
        }
        boolean filledColumn = (filledBitsValue & matrixBitMask) != 0;
        pixels[pixelsOffset++] = filledColumn ? Color.BLACK : Color.WHITE;
        if (filledColumn) {
          x_min = Math.min(x_min, col);
          x_max = Math.max(x_max, col);
          y_min = Math.min(y_min, y);
          y_max = Math.max(y_max, y);
        }
        matrixBitMask <<= 1;
        col++;
      }
    }
    // For example, x_min 20 and x_max 219 give a width of 200.
    int barcode_width = x_max - x_min + 1;
    int barcode_height = y_max - y_min + 1;
    switch (format) {
      case EAN_8:
        // EAN-8 "12345670" splits into "1234" and "5670" for the halves, with no outer labels.
        return surroundWithLabels(pixels, barcode_width, barcode_height, matrixWidth, y_min * matrixWidth, x_min, x_max, 2, "", data.substring(0, 4), data.substring(4, 8), "");
      case EAN_13:
        // EAN-13 puts the first digit left of the bars and digits 2 to 7 and 8 to 13 in the
        // halves.
        return surroundWithLabels(pixels, barcode_width, barcode_height, matrixWidth, y_min * matrixWidth, x_min, x_max, 2, data.substring(0, 1), data.substring(1, 7), data.substring(7, 13), "");
      case UPC_A:
        // UPC-A puts the first and last digits outside and digits 2 to 6 and 7 to 11 in the
        // halves. Threshold 4 passes two more bars at each edge than EAN.
        return surroundWithLabels(pixels, barcode_width, barcode_height, matrixWidth, y_min * matrixWidth, x_min, x_max, 4, data.substring(0, 1), data.substring(1, 6), data.substring(6, 11), data.substring(11, 12));
      default:
        // Other formats get only the cropped bars, with no labels.
        Bitmap emptyBitmap = Bitmap.createBitmap(barcode_width, barcode_height, Bitmap.Config.ARGB_8888);
        emptyBitmap.setPixels(pixels, y_min * matrixWidth + x_min, matrixWidth, 0, 0, barcode_width, barcode_height);
        return emptyBitmap;
    }
  }

  /**
   * Returns true only when a PNG was written. It returns false for empty input, an undetectable
   * format, non-positive sizes, a value that cannot be encoded, or any thrown error, which is
   * logged. It also returns false when an existing file already matches the requested width and
   * height, and that file is left in place.
   */
  public static final boolean saveBarcodePng(String barcodeEncodeValue, int _barcodeEncodeBitmapWidth, int _barcodeEncodeBitmapHeight, File htcZipPath, boolean isLargeSize) {
      BarcodeFormat format = detectFormat(barcodeEncodeValue);
      if (TextUtils.isEmpty(barcodeEncodeValue) || format == null) {
          return false;
      }
      String barcodeFileName = buildFileName(barcodeEncodeValue, format, isLargeSize);

      if (TextUtils.isEmpty(barcodeEncodeValue) || _barcodeEncodeBitmapWidth <= 0 || _barcodeEncodeBitmapHeight <= 0) {
          return false;
      }
      boolean barcodeValueChanged = false;
      File barcodeFile = new File(htcZipPath, barcodeFileName);
      if (barcodeFile.isFile()) {
          BitmapFactory.Options boundsOptions = ChartUtils.readImageBounds(barcodeFile.getAbsolutePath());
          if (boundsOptions.outWidth != _barcodeEncodeBitmapWidth || boundsOptions.outHeight != _barcodeEncodeBitmapHeight) {
              barcodeValueChanged = true;
          }
      }
      if (!barcodeFile.exists() || barcodeValueChanged) {
          try {
              // A failed delete is only logged. Writing goes on, and opening the FileOutputStream
              // replaces the old contents.
              if (barcodeFile.isFile() && !barcodeFile.delete()) {
                  LogUtils.logError("d2", String.format("Can't delete \"%s\"!", barcodeFile.getAbsolutePath()));
              }
              Bitmap barcode = BarcodeUtil.encodeToBitmap(barcodeEncodeValue, format, _barcodeEncodeBitmapWidth, _barcodeEncodeBitmapHeight);
              if (barcode == null) {
                  return false;
              }
              try {
                  try (OutputStream barcodeBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(barcodeFile))) {
                      // PNG is lossless, so the quality argument 0 has no effect.
                      barcode.compress(Bitmap.CompressFormat.PNG, 0, barcodeBufferedOutputStream);
                  }
                  return true;
              } finally {
                  // Runs after the stream closes, whether or not the write succeeded, so the
                  // bitmap is freed either way.
                  barcode.recycle();
              }
          } catch (Throwable t) {
              LogUtils.logException("d2", t);
          }
      }
      return false;
  }

    /**
     * Returns null for empty data or a null format. Otherwise it builds "<format>_<data>_large" or
     * "_small" (e.g. EAN_8_12345670_small), passes it through StandardUtils.sanitizeFileName, and
     * appends ".png".
     */
    public static final String buildFileName(String data, BarcodeFormat format, boolean isLarge) {
        if (TextUtils.isEmpty(data) || format == null)
            return null;

        String saneLabel = StandardUtils.sanitizeFileName(
                isLarge ? String.format("%s_%s_%s", format, data, "large")
                        : String.format("%s_%s_%s", format, data, "small")
        );
        return StandardUtils.concatIfNotEmpty(saneLabel, ".png");
    }

    /**
     * Each accepted hint is a single bit from 1 to 4096. A combination such as 3, or any other
     * value, returns null.
     */
    public static final BarcodeFormat formatFromHint(int barcodeTypeHint) {
        switch (barcodeTypeHint) {
            case 1:
                return BarcodeFormat.CODE_128;
            case 2:
                return BarcodeFormat.CODE_39;
            case 4:
                return BarcodeFormat.CODE_93;
            case 8:
                return BarcodeFormat.CODABAR;
            case 16:
                return BarcodeFormat.DATA_MATRIX;
            case 32:
                return BarcodeFormat.EAN_13;
            case 64:
                return BarcodeFormat.EAN_8;
            case 128:
                return BarcodeFormat.ITF;
            case 256:
                return BarcodeFormat.QR_CODE;
            case 512:
                return BarcodeFormat.UPC_A;
            case 1024:
                return BarcodeFormat.UPC_E;
            case 2048:
                return BarcodeFormat.PDF_417;
            case 4096:
                return BarcodeFormat.AZTEC;
            default:
                return null;
        }
    }
}
