/*
 * Knitting variant of the chart tools fragment: it binds the knitting symbol buttons, a tile color
 * tool and line check boxes to their listeners, keeps the tile color (tool 3) in the chart's
 * colorTileAdd, and saves the edited chart. TileClickListener and CheckedChangeListener share the
 * skipCheckEvents flag and the add/remove radio state through this fragment's public fields, so
 * the two listeners must be changed together. isReadOnly copies the edit form into the chart,
 * checks the name, drops cached preview images and starts a SaveDataTask.
 */
package app.chart.editor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.catalog.tables.ChartGroupTable;
import app.chart.Chart;
import app.chart.touch.ChartInteractionHandler;
import app.chart2.ChartRenderer;
import app.context.viewmodel.ContextViewModel;
import app.task2.SaveDataTask;
import app.ui2.DataSaveHost;
import app.util.StandardUtils;
import app.widgets.BorderAction;
import app.widgets.CellBorderStyle;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiAppActivity;
import de.mitalio.conligata.gui.controls.ChartKnittingView;

import java.io.File;

/**
 * Special fragment for handling and editing of knitting charts.
 *
 */
public final class KnittingChartFragment extends ChartToolsFragment<ChartKnittingView> implements ChartInteractionHandler
{
    public static final int DEFAULT_CODE=0;
    public RadioGroup addEditGroup;
    public RadioButton addRadio;
    public RadioButton removeRadio;
    public ImageButton colorTileAddButton;
    /**
     * Created in mode 0, so it acts as a plain list; storeRootView fills it with one CheckBoxEntry
     * per line box, the tool color box first.
     */
    public final CheckBoxList lineCheckBoxes;
    public CheckBox toolColorCheck;
    /**
     * Set by TileClickListener when a radio is clicked and cleared by the radios' check-change
     * listener; a click on the already checked radio while it is true clears the radio group.
     */
    public boolean skipCheckEvents = false;
    /**
     * setDefaultColor stores mode-3 colors here instead of passing them to the superclass.
     */
    public int penColor = ChartUtils.defaultColor;

    /**
     * standard default ctor
     */
    public KnittingChartFragment() {
        super();
        this.lineCheckBoxes = new CheckBoxList(0);
    }

    /**
     * override {@link ChartToolsFragment#getLayoutId()}
     *
     * @return layout id
     */
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_chart_knitting;
    }

    /**
     * override {@link ChartToolsFragment#getHelpLayoutId()}
     *
     * @return layout id
     */
    @Override
    public final int getHelpLayoutId() {
        return R.layout.dlg_hlp_chart_edit_type_knitting;
    }

    /**
     * override {@link ChartToolsFragment#storeRootView(View, Bundle)}
     *
     * @param root the inflated Ui view
     */
    @Override
    public final void storeRootView(View root, Bundle savedInstanceState) {
        // The superclass sets up its views first; everything below looks up views inside root,
        // which must contain every id used here or setting a listener throws NullPointerException.
        super.storeRootView(root, savedInstanceState);
        this.colorTileAddButton = (ImageButton) root.findViewById(R.id.btnColorTileAdd);
        this.colorTileAddButton.setOnClickListener(new TileClickListener(this, 0));
        {
            // use a mutable copy of the button drawable
            ImageView imageView = this.colorTileAddButton;
            // mutate() gives this button its own drawable state, so later changes to this drawable
            // do not spread to other views that load the same resource.
            imageView.setImageDrawable(imageView.getDrawable().mutate());
        }
        ImageButton grey00TileButton = (ImageButton) root.findViewById(R.id.btnGrey00TileAdd);
        // Action 1 resets the tile color to the default rather than opening the chooser.
        grey00TileButton.setOnClickListener(new TileClickListener(this, 1));

        // fill custom symbols table
        this.bindCellButton(root, R.id.cellPlusBig, CellBorderStyle.cnlPlusBig);
        this.bindCellButton(root, R.id.cellLineH, CellBorderStyle.comLineH);
        this.bindCellButton(root, R.id.cellTriangleEmptyBottomRight, CellBorderStyle.cnlTriangleEmptyBottomRight);
        this.bindCellButton(root, R.id.cellTriangleEmptyBottomLeft, CellBorderStyle.cnlTriangleEmptyBottomLeft);
        this.bindCellButton(root, R.id.cellU, CellBorderStyle.cnlU);
        this.bindCellButton(root, R.id.cellLineR, CellBorderStyle.comLineR);
        this.bindCellButton(root, R.id.cellLineL, CellBorderStyle.comLineL);
        this.bindCellButton(root, R.id.cellV, CellBorderStyle.cycV);
        this.bindCellButton(root, R.id.cellVStrike, CellBorderStyle.cycVStrike);
        this.bindCellButton(root, R.id.cellLineR3, CellBorderStyle.cycLineR3);
        this.bindCellButton(root, R.id.cellLineL3, CellBorderStyle.cycLineL3);
        this.bindCellButton(root, R.id.cellArrowDown, CellBorderStyle.comArrowDown);
        this.bindCellButton(root, R.id.cellArrowUp, CellBorderStyle.cycArrowUp);
        this.bindCellButton(root, R.id.cellCircleBig, CellBorderStyle.cycCircleBig);
        this.bindCellButton(root, R.id.cellTrunkR, CellBorderStyle.cycTrunkR);
        this.bindCellButton(root, R.id.cellTrunkL, CellBorderStyle.cycTrunkL);
        this.bindCellButton(root, R.id.cellDiskSmall, CellBorderStyle.cycDiskSmall);

        this.bindCellButton(root, R.id.cellM, CellBorderStyle.cycM);
        this.bindCellButton(root, R.id.cellOmega1, CellBorderStyle.cycOmega1);
        this.bindCellButton(root, R.id.cellV4a, CellBorderStyle.cycV4a);
        this.bindCellButton(root, R.id.cellV5a, CellBorderStyle.cycV5a);
        this.bindCellButton(root, R.id.cellLineR4, CellBorderStyle.cycLineR4);
        this.bindCellButton(root, R.id.cellLineL4, CellBorderStyle.cycLineL4);
        this.bindCellButton(root, R.id.cellV4b, CellBorderStyle.cycV4b);
        this.bindCellButton(root, R.id.cellV5b, CellBorderStyle.cycV5b);
        this.bindCellButton(root, R.id.cellOmega2, CellBorderStyle.cycOmega2);
        this.bindCellButton(root, R.id.cellArch, CellBorderStyle.cycArch);

        this.bindCellButton(root, R.id.cell21RPC, CellBorderStyle.cyc21RPC);
        this.bindCellButton(root, R.id.cell21LPC, CellBorderStyle.cyc21LPC);
        this.bindCellButton(root, R.id.cell22RC, CellBorderStyle.cyc22RC);
        this.bindCellButton(root, R.id.cell22LC, CellBorderStyle.cyc22LC);
        this.bindCellButton(root, R.id.cell22RPC, CellBorderStyle.cyc22RPC);
        this.bindCellButton(root, R.id.cell22LPC, CellBorderStyle.cyc22LPC);
        this.bindCellButton(root, R.id.cell212RPC, CellBorderStyle.cyc212RPC);
        this.bindCellButton(root, R.id.cell212LPC, CellBorderStyle.cyc212LPC);
        // end fill custom symbols table

        // fill checkbox and event listeners
        this.addRadio = (RadioButton) root.findViewById(R.id.addEditAdd);
        this.removeRadio = (RadioButton) root.findViewById(R.id.addEditRemove);
        this.addEditGroup = (RadioGroup) root.findViewById(R.id.radioGroupAddEdit);

        TileClickListener knitCheckListener = new TileClickListener(this, 2);
        CheckedChangeListener changeListener = new CheckedChangeListener(this, 0);

        // Both radios share one check-change listener (id 0) and one click listener (id 2); their
        // interplay through skipCheckEvents lets a second click on the checked radio clear the
        // selection.
        this.addRadio.setOnCheckedChangeListener(changeListener);
        this.removeRadio.setOnCheckedChangeListener(changeListener);
        this.addRadio.setOnClickListener(knitCheckListener);
        this.removeRadio.setOnClickListener(knitCheckListener);

        this.toolColorCheck = (CheckBox) root.findViewById(R.id.chkToolColor);
        CheckedChangeListener lineChangeListener = new CheckedChangeListener(this, 1);
        BorderAction toolColorAdd = BorderAction.ToolColorAdd;
        BorderAction toolColorRemove = BorderAction.ToolColorRemove;
        CheckBox checkBox = this.toolColorCheck;
        // All line boxes share one listener with id 1; each entry keeps the BorderAction used to
        // add and to remove its line, and the order of these calls sets the list order.
        this.lineCheckBoxes.addEntry(checkBox, toolColorAdd, toolColorRemove, lineChangeListener);
        this.lineCheckBoxes.addEntry((CheckBox) root.findViewById(R.id.chkTopLine), BorderAction.TopLineAdd, BorderAction.TopLineRemove, lineChangeListener);
        this.lineCheckBoxes.addEntry((CheckBox) root.findViewById(R.id.chkBottomLine), BorderAction.BottomLineAdd, BorderAction.BottomLineRemove, lineChangeListener);
        this.lineCheckBoxes.addEntry((CheckBox) root.findViewById(R.id.chkTopLeft), BorderAction.TopLeftLineAdd, BorderAction.TopLeftLineRemove, lineChangeListener);
        this.lineCheckBoxes.addEntry((CheckBox) root.findViewById(R.id.chkBottomRight), BorderAction.BottomRightLineAdd, BorderAction.BottomRightLineRemove, lineChangeListener);
        this.lineCheckBoxes.addEntry((CheckBox) root.findViewById(R.id.chkBottomLeft), BorderAction.BottomLeftLineAdd, BorderAction.BottomLeftLineRemove, lineChangeListener);
        this.lineCheckBoxes.addEntry((CheckBox) root.findViewById(R.id.chkTopRight), BorderAction.TopRightLineAdd, BorderAction.TopRightLineRemove, lineChangeListener);
        this.lineCheckBoxes.addEntry((CheckBox) root.findViewById(R.id.chkLeft), BorderAction.LeftLineAdd, BorderAction.LeftLineRemove, lineChangeListener);
        this.lineCheckBoxes.addEntry((CheckBox) root.findViewById(R.id.chkRight), BorderAction.RightLineAdd, BorderAction.RightLineRemove, lineChangeListener);
    }

    /**
     * override {@link ChartToolsFragment#isReadOnly()}; applies the edited properties and saves the chart
     *
     * @return true if saving was started
     */
    @Override
    public final boolean isReadOnly() {
        Context ctx = this.getHostActivity(true);
        Chart chart = this.chart;
        boolean success = chart != null;

        if (success) {
            ContextViewModel editModel = this.chartEditor.getViewModel();
            chart.setName(editModel.nameField.text);
            String sUnit = editModel.htmlField.text;
            chart.setTextUnit(null, chart.getLanguage2(), sUnit);
            Integer VPos = (Integer) editModel.displayMode.getValue();
            // Empty form values fall back to fixed defaults: position 1, width 100 and border 24;
            // the unit strings are copied as given, even when null.
            chart.position = VPos != null ? VPos.intValue() : 1;
            Integer iWidth = editModel.widthValue.getInt();
            chart.width = iWidth != null ? iWidth.intValue() : 100;
            String sWidth = (String) editModel.widthUnit.getValue();
            chart.widthUnit = sWidth;
            Integer iBorder = editModel.borderWidth.getInt();
            chart.border = iBorder != null ? iBorder.intValue() : 24;
            String sBorder = (String) editModel.borderUnit.getValue();
            chart.borderUnit = sBorder;
            // The name is checked after the form values are copied, so a chart with an empty name
            // still keeps the edited fields but is not saved.
            if (TextUtils.isEmpty(chart.getName())) {
                Toast.makeText(ctx, R.string.error_no_chart_name, Toast.LENGTH_LONG).show();
                success = false;
            }

            if (success) {
                String chartKey;
                // Key creation, cache removal and starting the save run under App.sessionLock, so
                // they happen as one step with respect to other holders of that lock.
                synchronized (App.sessionLock) {
                    chartKey = chart.getOrCreateUuid();
                    // drop cached preview images of this chart
                    File cachePath = ctx.getCacheDir();
                    // The save host is the current context when it is a DataSaveHost, otherwise
                    // App.foregroundActivity; either way it is cast to BaseGuiAppActivity, which
                    // it must be.
                    DataSaveHost dataSaveHost = (ctx instanceof DataSaveHost) ? (DataSaveHost) ctx : App.foregroundActivity;
                    // Three cached preview files are invalidated: the key plus .png, and the key
                    // combined with large and small by formatUnderscore, each plus .png.
                    String cachedImageFile = StandardUtils.concatIfNotEmpty(chartKey, ".png");
                    File saveImageFile = new File(cachePath, cachedImageFile);
                    BaseGuiAppActivity activity = (BaseGuiAppActivity) dataSaveHost;
                    activity.invalidate(saveImageFile);
                    cachedImageFile = StandardUtils.concatIfNotEmpty(StandardUtils.formatUnderscore(chartKey, "large"), ".png");
                    saveImageFile = new File(cachePath, cachedImageFile);
                    activity.invalidate(saveImageFile);
                    cachedImageFile = StandardUtils.concatIfNotEmpty(StandardUtils.formatUnderscore(chartKey, "small"), ".png");
                    saveImageFile = new File(cachePath, cachedImageFile);
                    activity.invalidate(saveImageFile);

                    ChartRenderer bmpData = null;
                    ChartKnittingView tempChartView = this.chartView;
                    int chartGroup = ChartGroupTable.KIND_DEFAULT;
                    // Without a chart view the save task receives a null renderer.
                    if (tempChartView != null)
                        bmpData = tempChartView.getDrawPageCreator();
                    String groupTag = "3460A822-4C51-90DA-90F7-D1DC86F0C3E2";
                    SaveDataTask sav = new SaveDataTask(activity, this, groupTag, bmpData, -1L);
                    sav.execute(new Chart[]{chart});
                }
                // The toolbar is updated only after a save was started.
                this.updateActivityToolbar();
            }
        } else {
            // A missing chart is logged and reported with a toast; the method then returns false.
            LogUtils.logException(this.logTag, new IllegalStateException("saveData: chartData is null!"));
            Toast.makeText(ctx, R.string.error_can_not_save_data, Toast.LENGTH_LONG).show();
        }

        return success;
    }

    /**
     * override {@link ChartToolsFragment#getToolSetting(int, int)}
     *
     * @param position tool id
     * @param dflt defaut value
     * @return current setting of the tool
     */
    @Override
    public final int getToolSetting(int position, int dflt) {
        Chart chart = this.chart;
        // Tool 3 is read from the chart and ignores dflt; without a chart it falls back to the
        // superclass like every other tool.
        if (chart != null && position == 3) {
            return chart.colorTileAdd;
        } else {
            return super.getToolSetting(position, dflt);
        }
    }

    /**
     * set setting for selected tool
     *
     * @param position tool id
     * @param value new setting for the tool
     */
    @Override
    public final void setToolSetting(int position, int value) {
        // Unlike getToolSetting, tool 3 never reaches the superclass: without a chart the value is
        // dropped.
        if (position == 3) {
            Chart chart = this.chart;
            if (chart != null) {
                chart.colorTileAdd = value;
            }
        } else {
            super.setToolSetting(position, value);
        }
    }

    /**
     * @param toolId toolId
     * @return current tool button
     */
    @Override
    public final ImageButton getToolButton(int toolId) {
        switch (toolId) {
            case 3:
                // Null until storeRootView has run.
                ImageButton imageButton = this.colorTileAddButton;
                return (ImageButton) imageButton;
            default:
                return super.getToolButton(toolId);
        }
    }

    /**
     * override {@link ChartToolsFragment#prepareDataSave()}
     */
    @Override
    public final void prepareDataSave() {
        int kind = ChartGroupTable.KIND_DEFAULT;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies the tile color after the superclass has resumed, so the tool button matches
        // the current tool 3 setting.
        this.applyToolColor(3, this.getToolSetting(3, ChartUtils.defaultColor));
    }

    /**
     * override {@link ChartToolsFragment#refreshChartView(boolean)}
     */
    @Override
    public final void refreshChartView(boolean deep) {
        super.refreshChartView(deep);
        // The same reapplication follows every refresh, using the chart held at that moment.
        this.applyToolColor(3, this.getToolSetting(3, ChartUtils.defaultColor));
    }

    /**
     * override {@link ChartToolsFragment#setDefaultColor(int, int)}
     */
    @Override
    public final void setDefaultColor(int mode, int color) {
        if (mode == 3) {
            // Mode 3 is kept in penColor and never passed to the superclass.
            this.penColor = color;
        } else {
            super.setDefaultColor(mode, color);
        }
    }
}
