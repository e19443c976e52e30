/*
 * Describes one report input: name, file, font and callback as given, an empty items list to be
 * filled later, and formatVersion fixed at 3 for every instance.
 */
package app.pdf;

import java.io.File;
import java.util.ArrayList;

import artist.export.ArtistViewModel;

import app.view.ChartSize;

public final class ReportSource {
    public final String name;
    public final File file;
    public final ArrayList items;
    public final int formatVersion;
    public final ChartSize font;
    public final ArtistViewModel callback;

    public ReportSource(String fileName, File file,
                        ChartSize font, ArtistViewModel callback) {
        this.name = fileName;
        this.file = file;
        this.items = new ArrayList();
        this.formatVersion = 3;
        this.font = font;
        this.callback = callback;
    }
}
