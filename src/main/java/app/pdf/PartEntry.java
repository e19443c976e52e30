/*
 * One part of a landano: its name and description plus a ScaledPicture built from the file name,
 * uuid, picture value, width percent, cut corners, rotation and flip, with 1, "%", 24 and "pt"
 * passed as fixed values.
 */
package app.pdf;

public final class PartEntry extends NamedEntry {
    public final ScaledPicture text;

    public PartEntry(final LandanoPdfExporter outer, final String theName, final String theDescription, final String theFileName, final String theUuid, final String thePicture, final int theWidthPercent, final int theCutX0, final int theCutY0, final int theCutX1, final int theCutY1, final int theRotationAngle, final int theFlip) {
        super(theName, theDescription);
        text = new ScaledPicture(outer, theFileName, theUuid, thePicture, 1, theWidthPercent, "%", 24, "pt", theCutX0, theCutY0, theCutX1, theCutY1, theRotationAngle, theFlip);
    }
}
