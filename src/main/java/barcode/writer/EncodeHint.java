package barcode.writer;

/**
 * These are a set of hints that you may pass to Writers to specify their behavior.
 */
public enum EncodeHint
{
	/**
	 * Specifies what degree of error correction to use.
	 */
	ERROR_CORRECTION,
	
	/**
	 * Specifies what character set to use when encoding.
	 */
	CHARACTER_SET,
	
	/** Specifies the matrix shape for Data Matrix. */
	DATA_MATRIX_SHAPE,
	
	/** Specifies whether to use compact mode for Data Matrix. */
	DATA_MATRIX_COMPACT,
	
	/**
	 * Specifies a minimum barcode size.
	 */
	MIN_SIZE,
	
	/**
	 * Specifies a maximum barcode size.
	 */
	MAX_SIZE,
	
	/**
	 * Specifies margin to use when generating the barcode.
	 */
	MARGIN,
	
	/**
	 * Specifies whether to use compact mode for PDF417.
	 */
	PDF417_COMPACT,
	
	/**
	 * Specifies what compaction mode to use for PDF417.
	 */
	PDF417_COMPACTION,
	
	/**
	 * Specifies the minimum and maximum number of rows and columns for PDF417.
	 */
	PDF417_DIMENSIONS,
	
	/**
	 * Like every hint here, this is only a map key, and the writer receiving the map interprets
	 * its value. An EnumMap holds at most one value per hint. Adding a constant before this one
	 * shifts the ordinals of every later hint.
	 */
	PDF417_AUTO_ECI,
	
	/**
	 * Specifies the required number of layers for an Aztec code.
	 */
	AZTEC_LAYERS,
	
	/**
	 * Specifies the exact version of QR code to be encoded.
	 */
	QR_VERSION,
	
	/**
	 * Specifies which mask pattern to use for QR codes.
	 */
	QR_MASK_PATTERN,
	
	/**
	 * Specifies whether to use compact mode for QR codes.
	 */
	QR_COMPACT,
	
	/**
	 * Indicates that the data is in GS1 format.
	 */
	GS1_FORMAT,
	
	/**
	 * Forces the code set to use.
	 */
	FORCE_CODE_SET,
	
	/**
	 * Indicate the use of C40 encodation.
	 */
	FORCE_C40,
	
	/**
	 * Specifies whether to use compact mode for Code 128.
	 */
	CODE128_COMPACT
	
}
