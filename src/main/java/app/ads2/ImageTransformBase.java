/*
 * Abstract base combining BaseStatsSource and BackupFileFilter, with mode constant zero.
 */
package app.ads2;

public abstract class ImageTransformBase extends BaseStatsSource implements BackupFileFilter {

    public static final int DEFAULT_MODE = 0;
}
