package app.barcode2;

import app.core.ReedSolomonCoder;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

import ecc.galois.GaloisField;

import app.alias.ColumnAliasHelper;

public abstract class CodeUtils {

    public static final int[] EMPTY_INTS = {};

    /**
     * Draws square rings around a center point and marks next to the outer corners.
     *
     * @param matrix bit matrix to which the pattern is applied.
     * @param layers center coordinate of the pattern.
     * @param size   distance from the center to the corner marks.
     */
    public static void drawAlignmentPattern(BitMatrix matrix, int layers, int size) {
        for (int i = 0; i < size; i += 2) {
            int min = layers - i;
            int max = layers + i;

            for (int j = min; j <= max; j++) {
                matrix.set(j, min);
                matrix.set(j, max);
                matrix.set(min, j);
                matrix.set(max, j);
            }
        }
        matrix.set(layers - size, layers - size);
        matrix.set(layers - size + 1, layers - size);
        matrix.set(layers - size, layers - size + 1);
        matrix.set(layers + size, layers - size);
        matrix.set(layers + size, layers - size + 1);
        matrix.set(layers + size, layers + size - 1);
    }

    /**
     * @param call message bits, high-order bits first
     * @param n    total number of bits
     * @param m    word size
     * @return padding bits followed by all words after encoding
     */
    public static BitArray applyReedSolomon(final BitArray call, final int n,
            final int m) {
        final int messageWords = call.getSize() / m;
        final GaloisField field;
        switch (m) {
            case 4:
                field = GaloisField.FIELD_16;
                break;
            case 6:
                field = GaloisField.FIELD_64;
                break;
            case 8:
                field = GaloisField.FIELD_256;
                break;
            case 10:
                field = GaloisField.FIELD_1024;
                break;
            case 12:
                field = GaloisField.FIELD_4096;
                break;
            default:
                throw new IllegalArgumentException(
                        ColumnAliasHelper.concat("Unsupported word size ", m));
        }
        final ReedSolomonCoder encoder = new ReedSolomonCoder(field);

        final int totalWords = n / m;
        final int[] words = new int[totalWords];

        // pack the message bits into words of m bits
        final int wordCount = call.getSize() / m;
        for (int a = 0; a < wordCount; a++) {
            int value = 0;
            for (int j = 0; j < m; j++) {
                boolean b = call.get(a * m + j);
                value |= b ? 1 << m - j - 1 : 0;
            }
            words[a] = value;
        }

        encoder.encode(totalWords - messageWords, words);

        BitArray result = new BitArray();
        result.appendBits(0, n % m);
        for (int word : words) {
            result.appendBits(word, m);
        }

        return result;
    }

    /**
     * @param m word size
     * @param u bits to stuff
     * @return stuffed bits
     */
    public static BitArray stuffBits(int m, final BitArray u) {
        BitArray result = new BitArray();

        final int length = u.getSize();

        final int maxWordVal = (1 << m) - 2;

        for (int i = 0; i < length; i += m) {
            int tmp = 0;
            for (int j = 0; j < m; j++) {
                boolean b = !(i + j < length) || u.get(i + j);
                tmp |= b ? 1 << m - 1 - j : 0;
            }
            if ((tmp & maxWordVal) == maxWordVal) {
                result.appendBits(tmp & maxWordVal, m);
                // the last bit of this word is read again with the next word
                i--;
            } else if ((tmp & maxWordVal) == 0) {
                result.appendBits(tmp | 0x01, m);
                i--;
            } else {
                result.appendBits(tmp, m);
            }
        }
        return result;
    }

}
