package ecc.galois;

/**
 * <p>Represents a polynomial whose coefficients are elements of a GF.
 * Instances of this class are immutable.</p>
 */
public final class GaloisPoly {

	/**
	 * Compared with equals, which GaloisField does not override, so only the same field instance
	 * matches.
	 */
	public final GaloisField field;
	/**
	 * coefficients as ints
	 */
	public final int[] coefficients;

	/**
	 * @param field      the {@link GaloisField} instance representing the field to use
	 * to perform computations
	 * @param coefficients coefficients as ints representing elements of GF(size), arranged
	 * from most significant (highest-power term) coefficient to least significant
	 * @throws IllegalArgumentException if coefficients is empty
	 */
	public GaloisPoly(GaloisField field, int[] coefficients) {
		if(coefficients.length == 0) {
			throw new IllegalArgumentException();
		}
		this.field = field;
		int coefficientsLength = coefficients.length;
		// Leading zeros are stripped so that isZero, which only reads coefficients[0], and
		// getDegree stay correct. {0,0,5,1} becomes {5,1} with degree 1, and an all-zero array
		// becomes {0}.
		if(coefficientsLength > 1 && coefficients[0] == 0) {
			// leading term must be non-zero for anything except the constant polynomial "0"
			int firstNonZero = 1;
			while(firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
				firstNonZero++;
			}
			if(firstNonZero == coefficientsLength) {
				this.coefficients = new int[]{0};
			} else {
				this.coefficients = new int[coefficientsLength - firstNonZero];
				System.arraycopy(coefficients,
						firstNonZero,
						this.coefficients,
						0,
						this.coefficients.length);
			}
		} else {
			// The caller's array is kept without copying, so the caller must not change it
			// afterwards.
			this.coefficients = coefficients;
		}
	}

	/**
	 * @return polynomial that is the sum or difference of this and other
	 */
	public final GaloisPoly addOrSubtract(GaloisPoly other) {
		GaloisField field = other.field;
		if(!this.field.equals(field)) {
			throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
		}
		// Returning an operand itself is fine because instances are never modified.
		if(this.isZero()) {
			return other;
		}
		if(other.isZero()) {
			return this;
		}

		int[] smallerCoefficients = this.coefficients;
		int[] largerCoefficients = other.coefficients;
		if(smallerCoefficients.length > largerCoefficients.length) {
			smallerCoefficients = other.coefficients;
			largerCoefficients = this.coefficients;
		}
		// Addition and subtraction are both XOR here. Cancelled leading terms are removed by the
		// constructor, so {1,2} + {1,3} gives {1}.
		int[] sumDiff = new int[largerCoefficients.length];
		int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
		// Copy high-order terms only found in higher-degree polynomial's coefficients
		System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

		for(int i = lengthDiff; i < largerCoefficients.length; i++) {
			sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
		}
		return new GaloisPoly(this.field, sumDiff);
	}

	public final int getDegree() {
		return coefficients.length - 1;
	}

	public final boolean isZero() {
		return coefficients[0] == 0;
	}

	@Override
	public final String toString() {
		if(isZero()) {
			return "0";
		}
		StringBuilder result = new StringBuilder(8 * getDegree());
		for(int degree = getDegree(); degree >= 0; degree--) {
			int coefficient = coefficients[coefficients.length - 1 - degree];
			if(coefficient != 0) {
				if(coefficient < 0) {
					result.append(degree == getDegree() ? "-" : " - ");
					coefficient = -coefficient;
				} else {
					if(result.length() > 0) {
						result.append(" + ");
					}
				}
				// A coefficient of 1 is printed only on the constant term.
				if(degree == 0 || coefficient != 1) {
					if(coefficient == 0) {
						throw new IllegalArgumentException();
					}
					// Coefficients are printed as powers of a, so 3 in FIELD_16 prints as a^4.
					int alphaPower =
							field.logTable[coefficient];
					if(alphaPower == 0) {
						result.append('1');
					} else if(alphaPower == 1) {
						result.append('a');
					} else {
						result.append("a^");
						result.append(alphaPower);
					}
				}
				if(degree != 0) {
					if(degree == 1) {
						result.append('x');
					} else {
						result.append("x^");
						result.append(degree);
					}
				}
			}
		}
		return result.toString();
	}
}
