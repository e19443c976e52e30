/*
 * Rewrites SQL statements for one language before the VersionedSqliteHelper base runs them.
 * Placeholder markers become a percent sign or the language code, and #(Name)# tokens become
 * localized label text.
 */
package app.catalog.tables;

import android.content.Context;

import app.sqlite.VersionedSqliteHelper;
import de.mitalio.conligata.R;

public final class LocalizedTemplate extends VersionedSqliteHelper {
    /**
     * Parallel to LABEL_RES_IDS: the entry at index j is replaced with the string resource at the
     * same index, so the two arrays must be reordered together.
     */
    public static final String[] LABEL_NAMES = {
            "Apartment",
            "LivingRoom",
            "Bedroom",
            "Study",
            "HobbyRoom",
            "Cabinet",
            "Rack",
            "Shelf1",
            "Shelf2",
            "Drawer1",
            "Drawer2"
    };
    public static final int[] LABEL_RES_IDS = {
            R.string.lbl_apartment,
            R.string.lbl_living_room,
            R.string.lbl_bedroom,
            R.string.lbl_study,
            R.string.lbl_hobby_room,
            R.string.lbl_cabinet,
            R.string.lbl_rack,
            R.string.lbl_shelf_1,
            R.string.lbl_shelf_2,
            R.string.lbl_drawer_1,
            R.string.lbl_drawer_2
    };

    public LocalizedTemplate(Context context, String language) {
        super(context, language);
    }

    @Override
    public final String transformStatement(String content) {
        String result = content
                .replace("[#-#-#]", "%")
                .replace("[#-#-#-lng]", language);

        // Replaces "#(Name)#" tokens with the localized label, quoted for SQL
        if (content.contains("#(")) {
            // Looping only to the shorter length keeps a length mismatch from indexing past the
            // end of either array.
            for (int j = 0, count = Math.min(LABEL_NAMES.length, LABEL_RES_IDS.length); j < count; j++) {
                result = result.replace(
                        String.format("#(%s)#", LABEL_NAMES[j]),
                        context.getString(LABEL_RES_IDS[j]).replace("'", "''")
                );
            }
        }
        return result;
    }
}
