package app.ui.handlers;

import android.content.Context;

import de.mitalio.conligata.R;

import de.psdev.licensesdialog.licenses.License;

/**
 * The summary and the full text both come from the same string resource.
 */
public final class YarnCouncilLicense extends License {
    @Override
    public final String readSummaryTextFromResources(final Context paramContext) {
        return paramContext.getString(R.string.lic_craft_yarn_council_text);
    }

    @Override
    public final String readFullTextFromResources(final Context paramContext) {
        return paramContext.getString(R.string.lic_craft_yarn_council_text);
    }

    /**
     * The notice that holds this licence carries its name and address, so the licence itself
     * names none.
     */
    @Override
    public final String getName() {
        return "";
    }

    @Override
    public final String getVersion() {
        return "";
    }

    @Override
    public final String getUrl() {
        return "";
    }
}
