/*
 * Builds exponent and logarithm lookup tables for a binary finite field, given a reduction
 * polynomial and a size, and multiplies elements through those tables. Polynomial objects keep a
 * reference to the field they use.
 */
package ecc.galois;

public final class GaloisField {
	public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 4096, 1);
	public static final GaloisField FIELD_1024 = new GaloisField(0x409, 1024, 1);
	public static final GaloisField FIELD_64 = new GaloisField(0x43, 64, 1);
	public static final GaloisField FIELD_16 = new GaloisField(0x13, 16, 1);
	public static final GaloisField FIELD_256_NO_BASE = new GaloisField(285, 256, 0);
	public static final GaloisField FIELD_256 = new GaloisField(301, 256, 1);
	public final int primitive;
	public final int size;
	public final int generatorBase;
	public final int[] expTable;
	public final int[] logTable;
	public final GaloisPoly zero;

	public GaloisField(int primitive, int size, int b) {
		this.primitive = primitive;
		this.size = size;
		this.generatorBase = b;
		this.expTable = new int[size];
		this.logTable = new int[size];

		// Each step doubles x. Once x reaches size, it is reduced by an XOR with primitive and
		// then masked to its low bits. For size 16, the mask is 15.
		int x = 1;
		for (int i = 0; i < size; ++i) {
			this.expTable[i] = x;
			x *= 2;
			if(x >= size) {
				x = x ^ primitive;
				x = x & size - 1;
			}
		}

		// Only exponents 0 to size-2 are recorded. logTable[0] keeps its default of 0.
		for (int i = 0; i < size - 1; ++i) {
			this.logTable[this.expTable[i]] = i;
		}

		this.zero = new GaloisPoly(this, new int[]{0});
		// the constant polynomial "1" is built but not kept
		new GaloisPoly(this, new int[]{1});
	}

	public final int multiply(int a, int b) {
		// Zero has no logarithm, so either operand being 0 gives 0 directly.
		if(a != 0 && b != 0) {
			// Adding logarithms modulo size-1 multiplies the elements. For size 16, logs 3 and 14
			// give 17 % 15 = 2.
			int logSum = (logTable[a] + logTable[b]) % (size - 1);
			return expTable[logSum];
		} else {
			return 0;
		}
	}

	@Override
	public final String toString() {
		return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
	}
}
