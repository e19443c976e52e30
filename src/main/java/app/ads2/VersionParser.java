/*
 * Folds the tokens of a version into one Double with earlier parts weighted higher, so versions
 * can be compared as numbers.
 */
package app.ads2;

import android.util.Log;

import java.util.StringTokenizer;

public abstract class VersionParser {
  public static final int ZERO = 0;

  // Each part weighs 1000 times as much as the part after it.
  public static final Double parseVersion(StringTokenizer versionTokenizer) {
    // Stays null when the tokenizer has no tokens.
    Double version = null;
    final Double versionPartFactor = 1000.0d;
    final int componentCount = versionTokenizer.countTokens();
    if (componentCount > 0) {
      version = 0.0d;
      // For example, three tokens start at 1000^2, so "1", "2", "3" give 1000000 + 2000 + 3 =
      // 1002003.
      double factor = Math.pow(versionPartFactor, (double) (componentCount - 1));
      while (versionTokenizer.hasMoreTokens()) {
        Double versionPart = Double.valueOf(versionTokenizer.nextToken());
        // A part of 1000 or more is logged but still added.
        if (versionPart >= versionPartFactor) {
          Log.e("e1",String.format("Version part %f is larger then version part factor %f!", versionPart, versionPartFactor));
        }
        version += versionPart * factor;
        factor /= versionPartFactor;
      }
    }
    return version;
  }
}
