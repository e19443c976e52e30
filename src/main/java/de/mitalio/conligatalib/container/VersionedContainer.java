/*
 * Decodes shared JSON containers and routes each one to the handler for its type. fromJson parses
 * the text twice. The first pass reads it as a plain VersionedContainer to get the type and
 * version. The second reads it as the concrete class at the capped visible version. Types 0 to 5
 * go to meta-data handling, an artist import dialog, a chart loader or the receiver's generic
 * containerReceived. A null or other type is passed on as -1. Every path casts the receiver to
 * ShareContainerReceiver, so any other receiver type throws ClassCastException.
 */
package de.mitalio.conligatalib.container;

import androidx.fragment.app.FragmentActivity;

import charts.ChartLoader;

import de.mitalio.conligata.R;
import de.mitalio.conligatalib.container.artists.ArtistContainer;
import de.mitalio.mdnearby.json.container.base.BaseContainerReceiver;
import de.mitalio.mdnearby.json.container.base.BaseVersionedContainer;
import de.mitalio.mdnearby.json.container.meta.TransferMetaDataContainer;

import app.json.JsonParser;

import kotlin.jvm.internal.DefaultConstructorMarker;


import app.share.ArtistImportDialog;
import share.ArtistShareRequest;
import app.share.ShareContainerReceiver;
import app.share.ShareRequest;

public class VersionedContainer<C> extends BaseVersionedContainer<C> {

    /**
     * Single instance through which callers reach fromJson.
     */
    public static final Companion Companion = new Companion(null);

    @Override
    public String getDefToken() {
        return "?";
    }

    // versions newer than 1.2 are read as 1.2
    @Override
    public double getVisibleVersion() {
        // A missing version is also treated as 1.2. For example, null gives 1.2, 1.0 stays 1.0 and
        // 1.5 becomes 1.2.
        Double version = this.getVersion();
        double retVal = version != null?version.doubleValue():1.2D;
        retVal = retVal > 1.2D?1.2D:retVal;
        return retVal;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * parses the json text by its type and hands the typed container on
         */
        public final void fromJson(String jsonText, BaseContainerReceiver containerReceiver) {
            // This first pass, at version 0.0, is only used to read the type and version. Each
            // case below parses the same text again into its own class.
            VersionedContainer vc = (VersionedContainer) JsonParser.fromJson(0.0, jsonText, VersionedContainer.class);
            Integer type = vc.getType();
            // A null type skips the switch and reaches the unknown-type hand-off at the end.
            if (type != null) {
                int i = type.intValue();
                switch(i) {
                    case 0: {
                        // meta data
                        TransferMetaDataContainer container = (TransferMetaDataContainer) JsonParser.fromJson(vc.getVisibleVersion(), jsonText, TransferMetaDataContainer.class);
                        ((ShareContainerReceiver)containerReceiver).metaDataContainerReceived(container);
                        // Each case returns so that it does not fall through to the unknown-type
                        // hand-off after the switch.
                        return;
                    }
                    case 1: {
                        // artist json file
                        TransferArtistContainer container = (TransferArtistContainer) JsonParser.fromJson(vc.getVisibleVersion(), jsonText, TransferArtistContainer.class);
                        ShareContainerReceiver shareReceiver = (ShareContainerReceiver)containerReceiver;

                        FragmentActivity activity = shareReceiver.activity;

                        ArtistImportDialog importDialog = new ArtistImportDialog();

                        // The artist is fetched and null-checked before each read. With no artist,
                        // the query and both overrides stay null.
                        ArtistContainer artist = container.getArtist();
                        String query = artist != null ? artist.getBrand() : null;
                        artist = container.getArtist();
                        Boolean defaultOverride = artist != null ? artist.isDefault() : null;
                        artist = container.getArtist();
                        Boolean selfOverride = artist != null ? artist.isSelf() : null;

                        // The request bundles the receiver's request code and token with the
                        // activity and the parsed container. The dialog keeps it as its pending
                        // import.
                        ArtistShareRequest importRq = new ArtistShareRequest(
                                shareReceiver.requestCode, activity, container, shareReceiver.token);

                        importDialog.artistQuery = query;
                        importDialog.defaultOverride = defaultOverride;
                        importDialog.selfOverride = selfOverride;
                        importDialog.pendingImport = importRq;
                        importDialog.setTitle(R.string.lbl_brand_info, null);
                        // The dialog needs the activity's fragment manager. The fragment tag is
                        // null.
                        importDialog.show(activity.getSupportFragmentManager(), null);

                        return;
                    }
                    case 2: {
                        // single instruction - open chart import
                        TransferKnittingInstructionContainer container = (TransferKnittingInstructionContainer) JsonParser.fromJson(vc.getVisibleVersion(), jsonText, TransferKnittingInstructionContainer.class);
                        ShareContainerReceiver shareReceiver = (ShareContainerReceiver)containerReceiver;
                        FragmentActivity activity = shareReceiver.activity;

                        ShareRequest request = new ShareRequest(
                                shareReceiver.requestCode, activity, container, shareReceiver.token);

                        ChartLoader chartLoader = new ChartLoader(activity, request);

                        // The loader takes an array, so the single instruction is wrapped in a
                        // one-element array.
                        chartLoader.load(new TransferKnittingInstructionContainer[]{container});
                        return;
                    }
                    case 3: {
                        // Cases 3 to 5 hand on the container's own visible type, not the switch
                        // number.
                        BaseVersionedContainer container = (TransferKnittingInstructionListContainer) JsonParser.fromJson(vc.getVisibleVersion(), jsonText, TransferKnittingInstructionListContainer.class);
                        BaseContainerReceiver.DefaultImpls.containerReceived((ShareContainerReceiver)containerReceiver, container.getVisibleType(), container);
                        return;
                    }
                    case 4: {
                        BaseVersionedContainer container = (TransferPatternInstructionContainer) JsonParser.fromJson(vc.getVisibleVersion(), jsonText, TransferPatternInstructionContainer.class);
                        BaseContainerReceiver.DefaultImpls.containerReceived((ShareContainerReceiver)containerReceiver, container.getVisibleType(), container);
                        return;
                    }
                    case 5: {
                        BaseVersionedContainer container = (TransferPatternInstructionListContainer) JsonParser.fromJson(vc.getVisibleVersion(), jsonText, TransferPatternInstructionListContainer.class);
                        BaseContainerReceiver.DefaultImpls.containerReceived((ShareContainerReceiver)containerReceiver, container.getVisibleType(), container);
                        return;
                    }
                }
            }

            // unknown type
            BaseContainerReceiver.DefaultImpls.containerReceived((ShareContainerReceiver)containerReceiver, -1, vc);
        }

        /**
         * Constructor taking the marker argument, as used by the static Companion field with null.
         * It delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
