package app.ads2;

/**
 * Null-safe comparisons, emptiness checks and boxing of texts and numbers, and the look-ahead of
 * the Data Matrix text encoder.
 */
public class StringUtils {

    // Data Matrix encodation modes, as numbered by the encoders.
    private static final int MODE_ASCII = 0;
    private static final int MODE_C40 = 1;
    private static final int MODE_TEXT = 2;
    private static final int MODE_X12 = 3;
    private static final int MODE_EDIFACT = 4;
    private static final int MODE_BASE256 = 5;

    protected StringUtils() {
    }

    /**
     * Compares two values of the same kind; null sorts before any value and equals null.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int compare(final Comparable a, final Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    /** True for null and "". */
    public static boolean isEmpty(final CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null, "" and text of white space only. */
    public static boolean isBlank(final CharSequence text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (!Character.isWhitespace(text.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** null gives -1, the value it stands for when stored. */
    public static int intOrMinusOne(final Integer value) {
        return value == null ? -1 : value;
    }

    /** null gives 0. */
    public static int valueOrZero(final Integer value) {
        return value == null ? 0 : value;
    }

    /** -1, the stored stand-in for no value, gives null. */
    public static Integer intOrNull(final int value) {
        return value == -1 ? null : Integer.valueOf(value);
    }

    /** -1, the stored stand-in for no value, gives null. */
    public static Long longOrNull(final long value) {
        return value == -1L ? null : Long.valueOf(value);
    }

    /**
     * Rejects a character that the current Data Matrix encodation cannot encode.
     *
     * @throws IllegalArgumentException always
     */
    public static void illegalCharacter(final char c) {
        String hex = Integer.toHexString(c);
        hex = "0000".substring(hex.length()) + hex;
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + hex + ')');
    }

    /**
     * The Data Matrix look-ahead test (ISO/IEC 16022, annex P): the encodation mode that encodes
     * the message from startPosition on in the fewest codewords, starting out in currentMode
     * (0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base 256).
     */
    public static int lookAhead(final CharSequence message, final int startPosition, final int currentMode) {
        if (startPosition >= message.length()) {
            return currentMode;
        }
        final float[] charCounts;
        if (currentMode == MODE_ASCII) {
            charCounts = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            charCounts = new float[]{1, 2, 2, 2, 2, 2.25f};
            charCounts[currentMode] = 0;
        }

        int processed = 0;
        while (true) {
            if (startPosition + processed == message.length()) {
                final int[] counts = new int[6];
                final byte[] minimums = new byte[6];
                final int min = findMinimums(charCounts, counts, minimums);
                final int minCount = countMinimums(minimums);
                if (counts[MODE_ASCII] == min) {
                    return MODE_ASCII;
                }
                if (minCount == 1) {
                    if (minimums[MODE_BASE256] > 0) {
                        return MODE_BASE256;
                    }
                    if (minimums[MODE_EDIFACT] > 0) {
                        return MODE_EDIFACT;
                    }
                    if (minimums[MODE_TEXT] > 0) {
                        return MODE_TEXT;
                    }
                    if (minimums[MODE_X12] > 0) {
                        return MODE_X12;
                    }
                }
                return MODE_C40;
            }

            final char c = message.charAt(startPosition + processed);
            processed++;

            // ASCII: two digits share one codeword, extended characters take an upper shift
            if (isDigit(c)) {
                charCounts[MODE_ASCII] += 0.5f;
            } else if (isExtendedAscii(c)) {
                charCounts[MODE_ASCII] = (float) Math.ceil(charCounts[MODE_ASCII]) + 2.0f;
            } else {
                charCounts[MODE_ASCII] = (float) Math.ceil(charCounts[MODE_ASCII]) + 1.0f;
            }

            // C40 and Text: three values in two codewords; shifted characters take two values
            charCounts[MODE_C40] += isNativeC40(c) ? 2.0f / 3.0f : isExtendedAscii(c) ? 8.0f / 3.0f : 4.0f / 3.0f;
            charCounts[MODE_TEXT] += isNativeText(c) ? 2.0f / 3.0f : isExtendedAscii(c) ? 8.0f / 3.0f : 4.0f / 3.0f;

            // X12 has no shifts: other characters mean a switch to ASCII and back
            charCounts[MODE_X12] += isNativeX12(c) ? 2.0f / 3.0f : isExtendedAscii(c) ? 13.0f / 3.0f : 10.0f / 3.0f;

            // EDIFACT: four values in three codewords
            charCounts[MODE_EDIFACT] += isNativeEdifact(c) ? 3.0f / 4.0f : isExtendedAscii(c) ? 17.0f / 4.0f : 13.0f / 4.0f;

            // Base 256: one codeword a byte
            charCounts[MODE_BASE256] += 1.0f;

            if (processed >= 4) {
                final int[] counts = new int[6];
                final byte[] minimums = new byte[6];
                findMinimums(charCounts, counts, minimums);
                final int minCount = countMinimums(minimums);

                if (counts[MODE_ASCII] < counts[MODE_BASE256] && counts[MODE_ASCII] < counts[MODE_C40]
                        && counts[MODE_ASCII] < counts[MODE_TEXT] && counts[MODE_ASCII] < counts[MODE_X12]
                        && counts[MODE_ASCII] < counts[MODE_EDIFACT]) {
                    return MODE_ASCII;
                }
                if (counts[MODE_BASE256] < counts[MODE_ASCII]
                        || minimums[MODE_C40] + minimums[MODE_TEXT] + minimums[MODE_X12] + minimums[MODE_EDIFACT] == 0) {
                    return MODE_BASE256;
                }
                if (minCount == 1) {
                    if (minimums[MODE_EDIFACT] > 0) {
                        return MODE_EDIFACT;
                    }
                    if (minimums[MODE_TEXT] > 0) {
                        return MODE_TEXT;
                    }
                    if (minimums[MODE_X12] > 0) {
                        return MODE_X12;
                    }
                }
                if (counts[MODE_C40] + 1 < counts[MODE_ASCII] && counts[MODE_C40] + 1 < counts[MODE_BASE256]
                        && counts[MODE_C40] + 1 < counts[MODE_EDIFACT] && counts[MODE_C40] + 1 < counts[MODE_TEXT]) {
                    if (counts[MODE_C40] < counts[MODE_X12]) {
                        return MODE_C40;
                    }
                    if (counts[MODE_C40] == counts[MODE_X12]) {
                        // a tie goes to X12 when an X12 terminator or separator follows
                        for (int p = startPosition + processed + 1; p < message.length(); p++) {
                            final char next = message.charAt(p);
                            if (isX12TerminatorOrSeparator(next)) {
                                return MODE_X12;
                            }
                            if (!isNativeX12(next)) {
                                break;
                            }
                        }
                        return MODE_C40;
                    }
                }
            }
        }
    }

    /** Rounds the counts up into counts, marks the modes at the minimum and returns it. */
    private static int findMinimums(final float[] charCounts, final int[] counts, final byte[] minimums) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            counts[i] = (int) Math.ceil(charCounts[i]);
            if (counts[i] < min) {
                min = counts[i];
                java.util.Arrays.fill(minimums, (byte) 0);
            }
            if (counts[i] == min) {
                minimums[i]++;
            }
        }
        return min;
    }

    private static int countMinimums(final byte[] minimums) {
        int count = 0;
        for (byte minimum : minimums) {
            count += minimum;
        }
        return count;
    }

    private static boolean isDigit(final char c) {
        return c >= '0' && c <= '9';
    }

    private static boolean isExtendedAscii(final char c) {
        return c >= 128 && c <= 255;
    }

    private static boolean isNativeC40(final char c) {
        return c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
    }

    private static boolean isNativeText(final char c) {
        return c == ' ' || isDigit(c) || (c >= 'a' && c <= 'z');
    }

    private static boolean isNativeX12(final char c) {
        return isX12TerminatorOrSeparator(c) || c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
    }

    private static boolean isX12TerminatorOrSeparator(final char c) {
        return c == '\r' || c == '*' || c == '>';
    }

    private static boolean isNativeEdifact(final char c) {
        return c >= ' ' && c <= '^';
    }
}
