package app.core;

import ecc.galois.GaloisField;

/**
 * Reed-Solomon error correction over a Galois field: appends check words to a message.
 */
public final class ReedSolomonCoder {
    public final GaloisField field;

    public ReedSolomonCoder(GaloisField field) {
        this.field = field;
    }

    /**
     * The words hold the message in front and room for ecWords check words at the end; those are
     * filled with the remainder of the message (times x to the ecWords) divided by the generator
     * polynomial, whose roots are the field's powers from generatorBase on.
     */
    public final void encode(int ecWords, int[] words) {
        // The generator's coefficients, highest degree first; it starts as the constant 1.
        int[] generator = {1};
        for (int index = 0; index < ecWords; index++) {
            int root = field.expTable[index + field.generatorBase];
            int[] next = new int[generator.length + 1];
            for (int term = 0; term < generator.length; term++) {
                next[term] ^= generator[term];
                next[term + 1] ^= field.multiply(generator[term], root);
            }
            generator = next;
        }
        int dataWords = words.length - ecWords;
        int[] remainder = new int[ecWords];
        for (int index = 0; index < dataWords; index++) {
            int factor = words[index] ^ (ecWords > 0 ? remainder[0] : 0);
            for (int term = 0; term < ecWords - 1; term++) {
                remainder[term] = remainder[term + 1] ^ field.multiply(generator[term + 1], factor);
            }
            if (ecWords > 0) {
                remainder[ecWords - 1] = field.multiply(generator[ecWords], factor);
            }
        }
        System.arraycopy(remainder, 0, words, dataWords, ecWords);
    }
}
