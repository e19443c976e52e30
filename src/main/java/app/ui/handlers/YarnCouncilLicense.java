package app.ui.handlers;

import android.content.Context;

import de.mitalio.conligata.R;

import app.licenses.LicenseText;

/**
 * Title and description both come from the same string resource.
 */
public final class YarnCouncilLicense extends LicenseText {
    @Override
    public final String getTitle(final Context paramContext) {
        return paramContext.getString(R.string.lic_craft_yarn_council_text);
    }

    @Override
    public final String getDescription(final Context paramContext) {
        return paramContext.getString(R.string.lic_craft_yarn_council_text);
    }


}
