/*
 * Turns loaded chart data into a transfer container for sharing once onResult receives a brand
 * name. It collects the chart's text items, the artist entry for the chart id, the legend lists
 * for the chart id, and every cell with its active parts. These are packed with the chart's layout
 * and numbering settings into a ChartContainer, which is wrapped in a KnittingInstructionContainer
 * and a TransferKnittingInstructionContainer and handed to the ContainerCreatedCallback. All
 * inputs are fixed at construction, and onResult keeps no state between calls.
 */
package app.share;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ads2.StringUtils;
import artist.export.ArtistViewModel;
import app.backup2.ResultListener;
import app.catalog.tables.ChartGroupTable;
import app.catalog.tables.ChartTable;
import app.chart.Cell;
import app.chart.CellPart;
import app.chart.Chart;
import app.legend.LongKeyListMap;
import app.util.StandardUtils;
import app.widgets.CellBorderStyle;
import brivotix.ChartStepItem;
import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.charts.data.texts.list.ChartTextsListAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligatalib.container.TransferKnittingInstructionContainer;
import de.mitalio.conligatalib.container.artists.ArtistContainer;
import de.mitalio.conligatalib.container.charts.ChartCellAddContainer;
import de.mitalio.conligatalib.container.charts.ChartCellContainer;
import de.mitalio.conligatalib.container.charts.ChartContainer;
import de.mitalio.conligatalib.container.charts.KnittingInstructionContainer;
import de.mitalio.conligatalib.container.texts.ChartTextContainer;

public final class ChartContainerBuilder implements ResultListener {
    public final ChartStepItem items;
    /**
     * Maps chart ids to ArtistViewModel entries. It may be null, and only the entry for chartId is
     * read.
     */
    public final HashMap artistMap;
    /**
     * Legend lists keyed by chart id. Every list whose key matches chartId is merged into the
     * result.
     */
    public final LongKeyListMap legendContainers;
    public final Long chartId;
    public final Chart chartData;
    public final ContainerCreatedCallback callback;

    public ChartContainerBuilder(ChartStepItem items, HashMap artistMap, LongKeyListMap legendContainers, Long chartId, Chart chartData, ContainerCreatedCallback callback) {
        this.items = items;
        this.artistMap = artistMap;
        this.legendContainers = legendContainers;
        this.chartId = chartId;
        this.chartData = chartData;
        this.callback = callback;
    }

    @Override
    public void onResult(String brandName) {
        // Each call rebuilds everything from the stored inputs. The brand name does not go into
        // the container and is only passed on to the callback.
        StandardUtils.checkParameterNotNull(brandName, "brandName");
        ArrayList arrayList = new ArrayList();
        ChartStepItem chartStepItem = this.items;
        int size = chartStepItem.size();
        // Only ChartTextsListAdapterItem entries become text containers. Other item kinds in the
        // list are skipped.
        for (int i = 0; i < size; i++) {
            BaseListAdapterItem baseListAdapterItem = (BaseListAdapterItem) chartStepItem.get(i);
            if (baseListAdapterItem instanceof ChartTextsListAdapterItem) {
                ChartTextsListAdapterItem chartTextsListAdapterItem = (ChartTextsListAdapterItem) baseListAdapterItem;
                String str = chartTextsListAdapterItem.uuid;
                Long l = chartTextsListAdapterItem.sortOrder;
                String str2 = chartTextsListAdapterItem.tag;
                // An empty or null tag falls back to the app's mdt_language string. If the item
                // has no context yet, the current activity is first stored into the item, so this
                // step changes the list item itself.
                if (TextUtils.isEmpty(str2)) {
                    if (chartTextsListAdapterItem.context == null) {
                        chartTextsListAdapterItem.context = App.getCurrentActivity();
                    }
                    str2 = chartTextsListAdapterItem.context.getString(R.string.mdt_language);
                }
                arrayList.add(new ChartTextContainer(str, l, str2, chartTextsListAdapterItem.orderIndex, chartTextsListAdapterItem.selected, chartTextsListAdapterItem.text, chartTextsListAdapterItem.subtitle, chartTextsListAdapterItem.badgeCount));
            }
        }
        Long l2 = this.chartId;
        HashMap artists = this.artistMap;
        ArtistViewModel artistViewModel;
        ArtistContainer artistContainer;
        // No artist container is built when the map is null, lacks the chart id, or maps it to
        // null.
        if (artists != null && artists.containsKey(l2) && (artistViewModel = (ArtistViewModel) artists.get(l2)) != null) {
            artistContainer = artistViewModel.buildArtistContainer();
        } else {
            artistContainer = null;
        }
        ArrayList arrayList2 = new ArrayList();
        for (Map.Entry entry : this.legendContainers.entrySet()) {
            long longValue = ((Number) entry.getKey()).longValue();
            List list = (List) entry.getValue();
            // Keys are boxed and compared with chartId through StringUtils.compare, and a result
            // of 0 counts as a match. Lists of all matching keys are appended in map iteration
            // order.
            if (StringUtils.compare(l2, Long.valueOf(longValue)) == 0) {
                arrayList2.addAll((Collection) list);
            }
        }
        Chart chart = this.chartData;
        // Dereferences the chart so a null chart fails here with NullPointerException, before the
        // loops start. The same idiom guards the cell and the border type below.
        chart.getClass();
        ArrayList arrayList3 = new ArrayList();
        // Cells are visited row by row. For example, a 3-row by 4-column chart yields 12 cell
        // containers: row 0 columns 0 to 3, then row 1 columns 0 to 3, and so on.
        for (int i2 = 0; i2 < chart.rowCount; i2++) {
            for (int i3 = 0; i3 < chart.columnCount; i3++) {
                Cell cell = chart.cells[i2][i3];
                cell.getClass();
                ArrayList arrayList4 = new ArrayList();
                // Each cell has eight part slots, indices 0 to 7. Only active parts are exported,
                // each carrying its slot index as a byte.
                for (int i4 = 0; i4 <= 7; i4 = (byte) (i4 + 1)) {
                    CellPart cellPart = cell.parts[i4];
                    if (cellPart.active) {
                        arrayList4.add(new ChartCellAddContainer(cellPart.stamp, (byte) i4, cellPart.kind.asByte(), cellPart.value));
                    }
                }
                Long l3 = cell.stamp;
                CellBorderStyle type = cell.getType();
                type.getClass();
                // The column index comes before the row index in the container arguments, and the
                // border style is stored as its numeric code.
                arrayList3.add(new ChartCellContainer(l3, Integer.valueOf(i3), Integer.valueOf(i2), CellBorderStyle.toCode(type), cell.enabled, cell.value, cell.weight, arrayList4));
            }
        }
        int groupKind = ChartGroupTable.KIND_DEFAULT;
        int chartKind = ChartTable.KIND_BARE;
        // The group identifier is one of two fixed UUID strings, chosen by useDefaultGroup.
        ChartContainer chartContainer = new ChartContainer(chart.getOrCreateUuid(), chart.changedAt, chart.chartTypeId, chart.useDefaultGroup ? "BEA821D3-14A5-4F0B-85E6-43767222906E" : "3460A822-4C51-90DA-90F7-D1DC86F0C3E2", chart.getName(), chart.textExport, chart.position, chart.width, chart.widthUnit, chart.border, chart.borderUnit, chart.getTitle(), chart.columnCount, 0, chart.rowCount, chart.rowStep, chart.offsetX, chart.offsetY, chart.scale, chart.viewFlags, chart.colorTile, chart.colorTileAdd, chart.background, chart.numberColor, chart.numberBackground, chart.numberTextColor, chart.columnsNumberType, chart.columnsNumberSteps, chart.columnsNumberLast, chart.columnsNumberPreLast, chart.columnsTextTop, chart.columnsTextBottom, chart.rowsNumberType, chart.rowsNumberSteps, chart.rowsNumberLast, chart.rowsNumberPreLast, chart.rowsTextLeft, chart.rowsTextRight, arrayList3);
        // Empty text and legend lists are sent as null rather than as empty lists.
        if (arrayList.size() <= 0) {
            arrayList = null;
        }
        if (arrayList2.size() <= 0) {
            arrayList2 = null;
        }
        TransferKnittingInstructionContainer transferKnittingInstructionContainer = new TransferKnittingInstructionContainer(new KnittingInstructionContainer(chartContainer, arrayList, arrayList2, artistContainer));
        // The share id is the chart's own id, and the token is fixed to cht.
        transferKnittingInstructionContainer.setShareId(chart.chartId);
        transferKnittingInstructionContainer.setShareToken("cht");
        this.callback.onContainerCreated(brandName, transferKnittingInstructionContainer);
    }
}
