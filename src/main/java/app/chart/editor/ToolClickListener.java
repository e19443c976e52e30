package app.chart.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widgets.ChartUtils;
import charts.symbolgroups.SymbolGroupItem;
import charts.symbolgroups.SymbolGroupsAdapter;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.charts.symbols.groups.SymbolGroupsListAdapterItem;

/**
 * Click handler of the chart editor's tool buttons. actionId selects the branch:
 * 0 a symbol group row (its tag is the SymbolGroupItem), 1 a group position radio (its tag is the
 * position), 2 switches to the select cells card, 3, 4 and 6 pick select mode 0, 1 and 2,
 * 5 and 11 open the colour chooser for the tile (tool 2) and the background (tool 4), 7 grid lines,
 * 8 numbers, 9 sets the tile to grey 0 %, 10 full screen, 12 to 14 set the background to grey
 * 0 %, 35 % and 70 %, 15 the add/remove radios, 16 shows or hides the symbol groups.
 */
public final class ToolClickListener implements View.OnClickListener {

    /**
     * The greys of the grey buttons: 0 %, 35 % and 70 % black.
     */
    public static final int GREY_00 = Color.WHITE;
    public static final int GREY_35 = Color.rgb(166, 166, 166);
    public static final int GREY_70 = Color.rgb(77, 77, 77);

    public final ChartToolsFragment editorFragment;
    public final int actionId;

    public ToolClickListener(ChartToolsFragment editorFragment, int actionId) {
        this.editorFragment = editorFragment;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View btnView) {
        ChartToolsFragment fragment = this.editorFragment;
        switch (actionId) {
            case 0: {
                // The picked group is the one that a touch on the chart stamps; only it is
                // highlighted.
                Object tag = btnView.getTag();
                if (tag instanceof SymbolGroupItem) {
                    SymbolGroupItem picked = (SymbolGroupItem) tag;
                    fragment.symbolGroupsHelper = picked;
                    RecyclerView.Adapter adapter = fragment.symbolGroupsList != null ? fragment.symbolGroupsList.getAdapter() : null;
                    if (adapter instanceof SymbolGroupsAdapter) {
                        for (Object entry : ((SymbolGroupsAdapter) adapter).copyItems()) {
                            if (entry instanceof SymbolGroupsListAdapterItem) {
                                SymbolGroupsListAdapterItem item = (SymbolGroupsListAdapterItem) entry;
                                item.selected = item == picked.symbolGroup;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case 1: {
                // The position is kept for the next start as well.
                Integer position = (Integer) btnView.getTag();
                fragment.selectedPositionTag = position;
                Context context = btnView.getContext();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                preferences.edit().putInt(ChartUtils.PREF_GROUP_POSITION, position.intValue()).apply();
                break;
            }
            case 2:
                fragment.setToolCardVisible(1, true, fragment.selectCellsCard);
                break;
            case 3:
                fragment.setSelectCellsMode(0);
                break;
            case 4:
                fragment.setSelectCellsMode(1);
                break;
            case 5:
                fragment.showColorChooser(R.string.lbl_color, fragment.getToolSetting(2, ChartUtils.DEFAULT_COLOR_1));
                fragment.activeSelectMode = 2;
                break;
            case 6:
                fragment.setSelectCellsMode(2);
                break;
            case 7:
                fragment.gridLinesVisible = ((CompoundButton) btnView).isChecked();
                fragment.setGridLines(fragment.gridLinesVisible, true);
                break;
            case 8:
                fragment.numbersVisible = ((CompoundButton) btnView).isChecked();
                fragment.setNumbersVisible(fragment.numbersVisible, true);
                break;
            case 9:
                fragment.applyToolColor(2, GREY_00);
                break;
            case 10:
                fragment.fullScreenEnabled = ((CompoundButton) btnView).isChecked();
                fragment.setFullScreen(fragment.fullScreenEnabled);
                break;
            case 11:
                fragment.showColorChooser(R.string.lbl_color, fragment.getToolSetting(4, ChartUtils.DEFAULT_COLOR_2));
                fragment.activeSelectMode = 4;
                break;
            case 12:
                fragment.applyToolColor(4, GREY_00);
                break;
            case 13:
                fragment.applyToolColor(4, GREY_35);
                break;
            case 14:
                fragment.applyToolColor(4, GREY_70);
                break;
            case 15:
                // A radio's checked-change fires before its click and disarms toolsEnabled (see
                // ToolCheckListener), so the first click only arms it. A second click on the
                // radio that is already checked clears the group.
                if (btnView.getId() != fragment.cellEditRadioGroup.getCheckedRadioButtonId() || !fragment.toolsEnabled) {
                    fragment.toolsEnabled = true;
                } else {
                    fragment.cellEditRadioGroup.clearCheck();
                }
                break;
            default:
                fragment.symbolGroupsVisible = ((CompoundButton) btnView).isChecked();
                fragment.updateToolLayout(fragment.symbolGroupsVisible);
                break;
        }
    }
}
