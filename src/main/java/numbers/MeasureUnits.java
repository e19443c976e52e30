package numbers;

/**
 * The unit of the paper and border sizes that the export dialogs read from resources: those
 * integers hold tenths of a millimetre.
 */
public final class MeasureUnits {

    /** Resource units per millimetre. */
    public static final int scale = 10;

    private MeasureUnits() {
    }
}
