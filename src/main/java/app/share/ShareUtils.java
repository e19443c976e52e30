/*
 * Static entry points for sharing. They parse a received data file into containers, start chart
 * loading for an artist, start a chart save through a legend load, write an artist container into
 * the artist table, and start a download of shared data. The async helpers only build and execute
 * tasks. The artist helpers run on the caller's database and return the id that insertArtist
 * produced.
 */
package app.share;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.ads2.CodecUtils;
import app.artist.ArtistCheck;
import app.catalog.tables.ArtistTable;
import app.chart.Chart;
import app.chart.copy.ChartCopyControl;
import app.export.ExportZipTask;
import app.legend.LegendLoader;
import app.tasks.LogDropRecorder;
import app.task2.ChartLoadTask;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import app.util.StandardUtils;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligatalib.container.VersionedContainer;
import de.mitalio.conligatalib.container.artists.ArtistContainer;

public abstract class ShareUtils {
    /**
     * Only the entry named data.json is read. Its bytes are decoded as UTF-8 and parsed with a new
     * ShareContainerReceiver that carries the request code and token, and other received files are
     * ignored.
     */
    public static final void handleReceivedFiles(FragmentActivity activity, Map receivedFiles, int requestCode, String token) {
        StandardUtils.checkParameterNotNull(activity, "activity");
        StandardUtils.checkParameterNotNull(receivedFiles, "receivedFiles");
        for (Map.Entry entry : (Set<Map.Entry>) receivedFiles.entrySet()) {
            if (StandardUtils.safeEquals((String) entry.getKey(), "data.json")) {
                String string = new String((byte[]) entry.getValue(), Charsets.UTF_8);
                VersionedContainer.Companion.fromJson(string, new ShareContainerReceiver(activity, requestCode, token));
            }
        }
    }

    public static final void loadDataAsync(BaseActivity activity, long artistId, ChartCopyControl callback) {
        StandardUtils.checkParameterNotNull(activity, "activity");
        // The artist id is given to the LogDropRecorder and is also passed as the task's single
        // argument.
        new ChartLoadTask(activity, new LogDropRecorder(activity, artistId, callback), R.string.async_data_loading).execute(new Long[]{artistId});
    }

    public static final void saveChart(FragmentActivity activity, Chart chartData, ContainerCreatedCallback callback) {
        StandardUtils.checkParameterNotNull(activity, "activity");
        StandardUtils.checkParameterNotNull(chartData, "chartData");
        // The chart id may be null. It goes both into the callback and, as the loader's argument,
        // into the execute call.
        Long l = chartData.chartId;
        new LegendLoader(activity, new LegendUpdateCallback(activity, l, chartData, callback)).execute(new Long[]{l});
    }

    /**
     * Writes one artist container and returns the id from insertArtist. artists holds the rows
     * queried for this UUID: a match supplies the existing id, and otherwise null is passed.
     */
    public static final long persistArtist(SQLiteDatabase database, ArtistTable artistTable, UUID uuid, ArtistContainer artistData, ArrayList artists) {
        // stored entry with the same UUID, if any
        ArtistCheck existing = null;
        for (Object element : artists) {
            if (((ArtistCheck) element).uuid.compareTo(uuid) == 0) {
                existing = (ArtistCheck) element;
                break;
            }
        }
        Long l = existing != null ? Long.valueOf(existing.id) : null;
        // another artist already marked as self
        boolean otherSelfExists = false;
        for (Object element : artists) {
            ArtistCheck check = (ArtistCheck) element;
            if (check.isSelf && check.uuid.compareTo(uuid) != 0) {
                otherSelfExists = true;
                break;
            }
        }
        // another artist already marked as default
        boolean otherDefaultExists = false;
        for (Object element : artists) {
            ArtistCheck check = (ArtistCheck) element;
            if (check.isDefault && check.uuid.compareTo(uuid) != 0) {
                otherDefaultExists = true;
                break;
            }
        }
        String str = uuid.toString();
        Boolean self = artistData.isSelf();
        Boolean selfOverride = artistData.isSelfOverride();
        // An explicit override wins. Otherwise the flag is cleared if another artist already holds
        // it, and if not, it is true only when the container says TRUE. Example: isSelf is TRUE
        // with no override and a stored artist with a different UUID is self, so false is stored.
        // The default flag follows the same rule.
        boolean isSelf = selfOverride != null ? selfOverride.booleanValue()
                : otherSelfExists ? false : StandardUtils.safeEquals(self, Boolean.TRUE);
        Boolean isDefaultValue = artistData.isDefault();
        Boolean defaultOverride = artistData.isDefaultOverride();
        boolean isDefault = defaultOverride != null ? defaultOverride.booleanValue()
                : otherDefaultExists ? false : StandardUtils.safeEquals(isDefaultValue, Boolean.TRUE);
        String brand = artistData.getBrand();
        // A null brand is stored as an empty string.
        String brandName = brand == null ? "" : brand;
        String legalNotice = artistData.getLegalNotice();
        String masthead = artistData.getMasthead();
        String language = artistData.getLanguage();
        // A missing language falls back to the app's mdt_language resource.
        if (language == null) {
            language = artistTable.context.getString(R.string.mdt_language);
            StandardUtils.checkNotNullParam(language, "getString(...)");
        }
        Number number = artistTable.insertArtist(database, l, str, isSelf, isDefault, brandName, legalNotice, masthead, language, artistData.getHomepage(),
                artistData.getEMail(), artistData.getMobilePhone(), artistData.getPhoneNumber());
        StandardUtils.checkNotNullParam(number, "saveArtist(...)");
        return number.longValue();
    }

    /**
     * Returns null without writing when the container lacks a UUID or a brand. A malformed UUID
     * string makes UUID.fromString throw IllegalArgumentException, which is handled by the catch
     * below.
     */
    public static final Long saveArtistContainer(SQLiteDatabase database, ArtistTable artistTable, ArtistContainer artistData, ArrayList messages) {
        String uuid = artistData.getUuid();
        Long l = null;
        if (uuid != null) {
            String brand = artistData.getBrand();
            if (brand != null) {
                try {
                    UUID artistUuid = UUID.fromString(uuid);
                    StandardUtils.checkNotNull(artistUuid);
                    l = persistArtist(database, artistTable, artistUuid, artistData, artistTable.queryByUuid(database, artistUuid));
                    // On success, a message naming the HTML-escaped brand is appended to messages.
                    messages.add(CodecUtils.fromHtmlText(artistTable.context.getString(R.string.info_data_saved, TextUtils.htmlEncode(brand))));
                } catch (Throwable e) {
                    if (!StringsKt.isBlank(brand)) {
                        messages.add(brand);
                    }
                    throw e;
                }
            }
        }
        return l;
    }

    public static final void downloadShared(FragmentActivity activity, String name, long shrID, String shrToken, UUID uuid, HashMap map) {
        StandardUtils.checkParameterNotNull(activity, "activity");
        StandardUtils.checkParameterNotNull(name, "name");
        StandardUtils.checkParameterNotNull(uuid, "uuid");
        // The ExportZipTask receives the map as its single argument, along with an
        // ActivityNameTarget pairing the activity and the name.
        new ExportZipTask(activity, name, shrID, shrToken, uuid, new ActivityNameTarget(activity, name)).execute(new Map[]{map});
    }
}
