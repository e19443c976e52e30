/*
 * Connects a chart editor's tool panel to a ChartView and the Chart model it edits. storeRootView
 * finds the views, sets up the chart view (renderer, touch slop, zoom limits clamped to ranges
 * from resources) and hands each button a ToolClickListener or ChartActionListener carrying a
 * small action code. onViewCreated picks where the chart comes from: a ChartLoadTask for a chart
 * id in the arguments, a cache file named in saved state, or a new Chart built from the arguments.
 * Background tasks report back through onLoaded, onResult and setTask, and user-visible flags,
 * colours and zoom go round through instance state and default SharedPreferences.
 */
package app.chart.editor;

import app.fragments.StatefulFragment;
import app.fragments.ToolHost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.charts.EditChartActivity;
import de.mitalio.conligata.gui.charts.symbols.groups.SymbolGroupsListAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import receiver.ChartBroadcastReceiver;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import app.ads2.CodecUtils;
import androidx.core.content.ContextCompat;
import app.ads2.KnittingChartRenderer;

import app.task2.BaseTask;
import app.task2.ChartLoadTask;
import app.task2.CreateThumbnailTask;
import app.task2.DeleteFilesTask;
import app.task2.ListCallback;
import app.task2.LoadChartsTask;
import app.task2.PathArgs;
import app.task2.ReadCacheFileTask;
import app.task2.ResultCallback;
import app.task2.SaveChartTask;
import app.task2.SaveDataTask;

import app.core.ListItem;

import app.chart.Cell;
import app.chart.Chart;
import app.chart.CheckCommand;
import app.chart.Checkpoint;
import app.chart.ChartPagerAdapter;

import app.chart.list.ChartListItemBase;

import app.chart.touch.ChartToolsConnector;
import app.chart.touch.ChartView;
import app.chart.touch.ChartViewListener;
import app.chart.touch.ChartViewReceiver;

import app.chart2.ChartDrawer;
import app.chart2.ChartRenderer;

import charts.symbolgroups.SymbolGroupItem;
import charts.symbolgroups.SymbolGroupsAdapter;

import ui.pager.AbstractFragmentPagerAdapter;

import app.chart.create.NewChartDialog;
import soldadex.ChartBordersDialog;
import chart.symbolgroup.SymbolGroupDialog;

import app.dialogs.DialogListener;

import app.widgets.CellBorderStyle;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;

import groups.GroupPositionController;

import androidx.appcompat.content.res.AppCompatResources;

import com.afollestad.materialdialogs.MaterialDialog;

import androidx.preference.PreferenceManager;

import vibration.VibrationHelper;

import app.tasks.EventUpdateTask;
import app.tasks.TransportRetryTask;

import saveactions.ReplaceDataAction;

import app.actions.AddSymbolGroupAction;

import app.util.StandardUtils;

import app.filter.RangeInputFilter;

import app.context.viewmodel.ContextViewModel;

import com.afollestad.materialdialogs.color.ColorChooserDialog;

import toolbar.ToolbarCallbacks;

/**
 * V is the ChartView subclass that the layout's R.id.imgChart view is assigned to. Subclasses
 * supply prepareDataSave, which runs before each LoadChartsTask and SaveDataTask started here.
 */
public abstract class ChartToolsFragment<V extends ChartView> extends StatefulFragment implements ListCallback, 
ChartToolsConnector, ResultCallback, ToolbarCallbacks, DialogListener, ChartDrawer, ChartViewListener {

	/**
	 * Within this class the id 0 also names the add/delete rows and columns card in
	 * setToolCardVisible, while the colour tool methods reject 0 by throwing.
	 */
	public static final int NO_TOOL_VIEW = 0;
	
	/**
	 * Both colour buttons get mutated drawables in storeRootView, so the tint set by
	 * applyToolColor stays on that button alone.
	 */
	public ImageButton colorTileButton;
	public ImageButton backgroundColorButton;
	/**
	 * Set in storeRootView and null when the layout has no R.id.imgChart, which is why most
	 * methods check it before use.
	 */
	public V chartView;
	/**
	 * Assign through setChart so the grid-line and number checkboxes follow the chart's view
	 * flags.
	 */
	public Chart chart;
	public RadioGroup cellEditRadioGroup;
	public RadioButton cellAddRadio;
	public RadioButton cellRemoveRadio;
	public RadioButton toolColorRadio;
	public RecyclerView symbolGroupsList;
	public CheckBox symbolGroupsCheck;
	public CheckBox gridLinesCheck;
	public CheckBox numbersCheck;
	public CheckBox moveFCheck;
	public CheckBox fullScreenCheck;
	public SymbolGroupItem symbolGroupsHelper;
	/**
	 * Gets chartView only while this fragment's menu is visible, and null otherwise.
	 */
	public ChartViewReceiver chartViewReceiver;
	/**
	 * Supplies the ContextViewModel that refreshChartState fills and that setTask refreshes after
	 * a save.
	 */
	public ChartPagerAdapter chartEditor;
	
	public AbstractFragmentPagerAdapter symbolGroupsController;
	
	/**
	 * Updated by setDefaultColor for tool 2; defaultColor2 below is updated for tool 4.
	 */
	public int defaultColor1 = ChartUtils.DEFAULT_COLOR_1;
	
	public int defaultColor2 = ChartUtils.DEFAULT_COLOR_2;
	
 	public CardView symbolsMainCard, symbolsAddCard, symbolGroupsCard;

	public CardView addDelRowsColsCard;

	public CardView selectCellsCard;

	/**
	 * Read by setTask when a SaveDataTask with skipLegends finishes; it is cleared there once no
	 * unsaved changes remain.
	 */
	public boolean saveInProgress = false;

	/**
	 * Request id handed to ReplaceDataAction or to showSection when a pending save completes.
	 */
	public int pendingRequestId;

	/**
	 * Chooses between the save and edit_done menus; when false, a finished SaveDataTask also
	 * closes the host activity.
	 */
	public boolean showSaveMenu = true;
	
	/**
	 * These three flags are saved in onSaveInstanceState, restored in onViewCreated and reapplied
	 * each time setMenuVisibility makes the page visible.
	 */
	public boolean symbolGroupsVisible;
	
	public boolean gridLinesVisible;
	
	public boolean numbersVisible;
	
	public boolean fullScreenEnabled;

	public boolean toolsEnabled = true;
	
	/**
	 * The tool radio whose CellBorderStyle tag getSelectedColorType returns while the add radio is
	 * checked.
	 */
	public RadioButton checkedToolView;

	/**
	 * Replaced by bindGroupPosButton with the item type whose button matches the stored group
	 * position preference.
	 */
	public Integer selectedPositionTag = Chart.ITEM_TYPE_1;
	
	/*
	 *  listener for the group position radio buttons
	 */
	public final ToolClickListener radioClickListener = new ToolClickListener(this, 1);
	
	/*
	 * listener for the tool radio buttons
	 */
	public final ToolCheckListener radioCheckListener = new ToolCheckListener(0, this);

	/**
	 * Tool id that onColorSelection passes to applyToolColor; colours only reach the chart and a
	 * button for ids 2 and 4.
	 */
	public int activeSelectMode = 1;
	
	/**
	 * Registered for the "loadSymbolGroups" action in onCreateView and unregistered in
	 * onDestroyView.
	 */
	public final ChartBroadcastReceiver toolBroadcastReceiver = new ChartBroadcastReceiver(10, this);
	
	/**
	 * Called just before the chart list is loaded or a symbol group chart is saved.
	 */
	public abstract void prepareDataSave();

	/**
	 * Returns whether the add/delete rows and columns card was visible before the call.
	 */
	public final boolean setAddDelRowsVisible(boolean visible) {
		return setToolCardVisible(0, visible, addDelRowsColsCard);
	}

	/**
	 * Shows or hides one of the two tool cards, id 0 for add/delete rows and columns and id 1 for
	 * cell selection, and returns the card's visibility before the call. A null card returns false
	 * and changes nothing. Showing one card hides the other through a nested call; that call only
	 * hides, so nesting stops after one level. Example: showing card 0 while card 1 is open runs
	 * setToolCardVisible(1, false, ...), which moves each cell's hidden flag into selected and
	 * unhides every cell before card 0 expands.
	 */
	public final boolean setToolCardVisible(int toolViewId, boolean visible, CardView toolCard) {
		boolean shown = toolCard != null;
		if (shown){
			shown = toolCard.getVisibility() == View.VISIBLE;
			// Nothing happens when the card is already in the requested state, so repeated calls
			// don't persist, animate or touch the cells again.
			if (shown != visible) {
				if (visible) {
					Context context = getSafeContext();
					if (context != null) {
						// Records the id of the card just shown under the last-visible-tool
						// preference.
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
						SharedPreferences.Editor editor = prefs.edit();
						try {
							editor.putInt(context.getString(R.string.pref_last_visible_tool_view_id), toolViewId);
						} finally {
							editor.apply();
						} 
					}
					if (chartView != null) {
						chartView.setToolView(toolViewId);
					}
					// Keeps the two cards exclusive: showing one hides the other.
					switch (toolViewId) {
					case 0 :
						setToolCardVisible(1, false, selectCellsCard);
						break;
					case 1 :
						setAddDelRowsVisible(false);
						break;
					default:
						break;
					}
					ChartUtils.animateSize(toolCard, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true, null);
					// Entering the select mode restores the hidden state saved when card 1 was
					// last hidden; on the first show each cell's selected flag holds whatever the cells were
					// created with.
					if (toolViewId == 1 && chart != null) {
						// restore the hidden state of the cells
						int columnCount = chart.columnCount;
						int rowCount = chart.rowCount;
						// Cells are indexed [row][column], so chart.cells must have at least
						// rowCount rows of columnCount cells each.
						for (int row = 0; row < rowCount; row++) {
							for (int column = 0; column < columnCount; column++) {
								Cell cell = chart.cells[row][column];
								cell.hidden = cell.selected;
							}
						}
					}
				} else {
					// Hiding collapses the card first; the per-card cleanup follows only when a
					// chart view exists.
					ChartUtils.collapse(toolCard);
					if (chartView != null) {
						switch (toolViewId) {
							case 0:
								// Leaving the add/delete rows and columns card resets the chart
								// view's viewport.
								chartView.resetViewport();
								break;
							case 1:
								// Leaving the select mode saves each cell's hidden state and then
								// shows every cell; selected must be written before hidden is
								// cleared, or the saved state would always be false.
								if (chart != null) {
									// remember the hidden state of the cells and show all of them
									int columnCount = chart.columnCount;
									int rowCount = chart.rowCount;
									for (int row = 0; row < rowCount; row++) {
										for (int column = 0; column < columnCount; column++) {
											Cell cell = chart.cells[row][column];
											cell.selected = cell.hidden;
											cell.hidden = false;
										}
									}
								}
								break;
							default:
								break;
						}
					}
				}
				// The host's chartFragment points at this fragment right after a card is shown and
				// is set to null right after one is hidden.
				FragmentActivity host = getHostActivity(true);
				if (host instanceof EditChartActivity) {
					EditChartActivity app2 = (EditChartActivity)host;
					app2.chartFragment = visible ? this : null;
				}
			}
		}
		return shown;
	}

	/**
	 * Passes -1 to the chart view as its tool view, then hides both cards. Both results are stored
	 * in locals before they are combined, so the select card is hidden even when the first card
	 * was already visible; the result is true when either card was visible before.
	 */
	public final boolean hideAllTools() {
		if (chartView != null) {
			chartView.setToolView(-1);
		}
		boolean arowsHidden = setAddDelRowsVisible(false);
		boolean selectHidden = setToolCardVisible(1, false, selectCellsCard);
		return arowsHidden || selectHidden;
	}

	/**
	 * Reads the count text, clamps it to [minCount, maxCount] and stores it as the renderer's
	 * highlightRange. Example with 1..100: text "250" gives 100, text "" keeps the given count.
	 * The renderer is redrawn only when the value changes, and the view is invalidated only when
	 * the renderer is also unlocked. The count is persisted on every call that has a chart view,
	 * changed or not.
	 */
	public final void applyRowsColsCount(Context context, EditText countText, int minCount, int maxCount, int count) {
		if (chartView != null) {
			try {
				// Throwable also covers the NumberFormatException raised by empty or non-numeric
				// text.
				count = Math.min(maxCount, Math.max(minCount, Integer.parseInt(countText.getText().toString())));
			} catch (Throwable e) {
				// keep the given count if the text is no number
			}
			ChartRenderer renderer = chartView.drawPageCreator;
			if (renderer != null) {
				boolean changed = renderer.highlightRange != count;
				if (changed) {
					renderer.highlightRange = count;
					renderer.redraw();
				}
				if (changed && !chartView.drawPageCreator.isLocked()) {
					chartView.invalidate();
				}
			}
			// storeRootView reads this preference back as the starting count of the add/delete
			// card.
			PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
					.putInt(context.getString(R.string.pref_last_add_del_rows_cols_count_id), count).apply();
		}
	}

	/**
	 * Adds step to the number in the field, clamps it and writes it back, then applies it through
	 * applyRowsColsCount. Example with min 1 and max 100: "5" with step -1 becomes "4", while "1"
	 * with step -1 stays "1". Text that is no number is replaced by fallback, which is also the
	 * count applyRowsColsCount keeps if parsing fails there.
	 */
	public final void stepRowsColsCount(Context context, EditText countText, int step, int minCount, int maxCount, int fallback) {
		if (countText != null) {
			try {
				countText.setText(String.valueOf(Math.min(maxCount, Math.max(minCount, Integer.parseInt(countText.getText().toString()) + step))));
			} catch (Throwable e) {
				countText.setText(String.valueOf(fallback));
			}
			applyRowsColsCount(context, countText, minCount, maxCount, fallback);
		}
	}

	/**
	 * Lays out the symbol cards for the current orientation: portrait uses full width and wrapped
	 * height, landscape the reverse. With alwaysShowTools, the groups card expands if hidden and
	 * the main card animates away when both main and add cards are shown. Without it, the add card
	 * expands unless both are already shown, and a visible groups card animates away. The main
	 * pair only counts as visible when both cards exist and are VISIBLE.
	 */
	public final void updateToolLayout(boolean alwaysShowTools) {
		boolean portrait = getSafeContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
		int w = portrait ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
		int h = portrait ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
		boolean mainVisible = symbolsMainCard != null && symbolsMainCard.getVisibility() == View.VISIBLE && symbolsAddCard != null && symbolsAddCard.getVisibility() == View.VISIBLE;
		boolean groupsVisible = symbolGroupsCard != null && symbolGroupsCard.getVisibility() == View.VISIBLE;
		if (alwaysShowTools) {
			if (!groupsVisible && symbolGroupsCard != null) {
				ChartUtils.animateSize(symbolGroupsCard, w, h, portrait, null);
			}
			if (mainVisible) {
				ChartUtils.animateVisibility(symbolsMainCard, portrait, new AnimationEndListener(this, portrait));
			}
		} else {
			if (!mainVisible && symbolsAddCard != null) {
				ChartUtils.animateSize(symbolsAddCard, w, h, portrait, new AnimationEndCallback(this, w, h, portrait));
			}
			if (groupsVisible) {
				ChartUtils.animateVisibility(symbolGroupsCard, portrait, null);
			}
		}
	}

	/**
	 * Runs when the pager shows or hides this page. A visible page reapplies the saved flags
	 * without recording history; full screen is only ever on while the page is visible, and the
	 * chart view receiver is pointed at the view only then.
	 */
	@Override
	public final void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		updateActivityToolbar();
		if (menuVisible) {
			setSubTitleRes(R.string.lbl_chart_edit);
			updateToolLayout(symbolGroupsVisible);
			setGridLines(gridLinesVisible, false);
			setNumbersVisible(numbersVisible, false);
		}
		setFullScreen(menuVisible ? fullScreenEnabled : false);
		if (chartViewReceiver != null)
			chartViewReceiver.setChartView(menuVisible ? chartView : null);
	}

	@Override
	public final boolean isEditable() {
		return chart != null && chart.hasChanges(true);
	}

	@Override
	public final String getSubtitle() {
		return chart != null ? chart.getName() : "";
	}

	@Override
	public void storeRootView(View fragmentView, Bundle savedInstanceState) {
		rootView = fragmentView;
		chartView = fragmentView.findViewById(R.id.imgChart);
		if (chartView != null) {
			chartView.setChartToolsConnector(this);
			Context context = chartView.getContext();
			// One VibrationHelper is created on first use and shared through the companion object
			// by every chart view after that.
			if (VibrationHelper.Companion.getInstance() == null) {
				VibrationHelper.Companion.setInstance(new VibrationHelper(context));
			}
			chartView.feedbackListener = VibrationHelper.Companion.getInstance();
			chartView.chartController = this;
			chartView.drawPageCreator = new ChartRenderer(context, this);
			chartView.chartDrawer = this;
			// Display metrics are cached statically from the first context that gets here.
			if (KnittingChartRenderer.displayMetrics == null) {
				KnittingChartRenderer.displayMetrics = context.getResources().getDisplayMetrics();
			}
			float touchSlopDp = 10;
			// Converts a 10 dp touch slop to pixels using xdpi: at 320 xdpi, 320 / 160 * 10 = 20
			// px.
			chartView.touchSlop = Math.round(KnittingChartRenderer.displayMetrics.xdpi / 160.0F * touchSlopDp);
			chartView.scroller = new OverScroller(context);
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
			Resources resources = chartView.getResources();
			TypedValue typedValue = new TypedValue();
			// The four dimension resources give the allowed bounds of the preference and the
			// defaults for the minimum and maximum zoom.
			resources.getValue(R.dimen.def_scaling_pref_min, typedValue, true);
			float prefScaleMin = typedValue.getFloat();
			resources.getValue(R.dimen.def_scaling_pref_max, typedValue, true);
			float prefScaleMax = typedValue.getFloat();
			resources.getValue(R.dimen.def_scaling_min, typedValue, true);
			float scaleMin = typedValue.getFloat();
			resources.getValue(R.dimen.def_scaling_max, typedValue, true);
			float scaleMax = typedValue.getFloat();
			String scaleMinKey = resources.getString(R.string.pref_chart_scaling_min_id);
			String scaleMaxKey = resources.getString(R.string.pref_chart_scaling_max_id);
			// getFloat throws when the key holds another type; the default from the resources is
			// then kept.
			try {
				scaleMin = preferences.getFloat(scaleMinKey, scaleMin);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Clamps the stored value into [prefScaleMin, prefScaleMax]. Example with bounds 0.5
			// and 4: a stored 6 becomes 4 and a stored 0.2 becomes 0.5.
			chartView.minScale = Math.max(Math.min(scaleMin, prefScaleMax), prefScaleMin);
			try {
				scaleMax = preferences.getFloat(scaleMaxKey, scaleMax);
			} catch (Exception e) {
				e.printStackTrace();
			}
			chartView.maxScale = Math.max(Math.min(scaleMax, prefScaleMax), prefScaleMin);
			// an empty scaling range falls back to the full range
			if (chartView.minScale == chartView.maxScale) {
				chartView.minScale = prefScaleMin;
				chartView.maxScale = prefScaleMax;
				SharedPreferences.Editor editor = preferences.edit();
				try {
					editor.putFloat(scaleMinKey, prefScaleMin);
					editor.putFloat(scaleMaxKey, prefScaleMax);
				} finally {
					editor.apply();
				}
			}
			resources.getValue(R.dimen.def_scaling, typedValue, true);
			chartView.defaultScale = typedValue.getFloat();
		}
		ImageButton btnReset = fragmentView.findViewById(R.id.btnResetScale);
		// The reset button gets chartView as it is, which may be null here.
		btnReset.setOnClickListener(new ResetScaleListener(chartView));
		if (chartViewReceiver != null)
			chartViewReceiver.setChartView(isMenuVisible() ? chartView : null);
		
		colorTileButton = fragmentView.findViewById(R.id.btnColorTile);
		colorTileButton.setOnClickListener(new ToolClickListener(this, 5));
    	// mutate() gives this button its own drawable state, so later colour filters don't reach
    	// other users of the same drawable.
    	Drawable tgtDrawable = colorTileButton.getDrawable().mutate();
        colorTileButton.setImageDrawable(tgtDrawable);
		ImageButton btnGrey00Tile = fragmentView.findViewById(R.id.btnGrey00Tile);
		btnGrey00Tile.setOnClickListener(new ToolClickListener(this, 9));

		backgroundColorButton = fragmentView.findViewById(R.id.btnColorBackground);
		backgroundColorButton.setOnClickListener(new ToolClickListener(this, 11));
		
		tgtDrawable = backgroundColorButton.getDrawable().mutate();
		backgroundColorButton.setImageDrawable(tgtDrawable);
		ImageButton btnGrey00Background = fragmentView.findViewById(R.id.btnGrey00Background);
		btnGrey00Background.setOnClickListener(new ToolClickListener(this, 12));
		ImageButton btnGrey35Background = fragmentView.findViewById(R.id.btnGrey35Background);
		btnGrey35Background.setOnClickListener(new ToolClickListener(this, 13));
		ImageButton btnGrey70Background = fragmentView.findViewById(R.id.btnGrey70Background);
		btnGrey70Background.setOnClickListener(new ToolClickListener(this, 14));
		
		cellEditRadioGroup = (RadioGroup) fragmentView.findViewById(R.id.radioGroupCellEdit);
		cellAddRadio = fragmentView.findViewById(R.id.cellEditAdd);
		cellRemoveRadio = fragmentView.findViewById(R.id.cellEditRemove);
		// Add and remove share one click listener (code 15) and one check listener (mode 1).
		ToolClickListener clickListener = new ToolClickListener(this, 15);
		ToolCheckListener selectCheckListener = new ToolCheckListener(1, this);
		cellAddRadio.setOnCheckedChangeListener(selectCheckListener);
		cellRemoveRadio.setOnCheckedChangeListener(selectCheckListener);
		cellAddRadio.setOnClickListener(clickListener);
		cellRemoveRadio.setOnClickListener(clickListener);

		// Cleared before binding so that only a tool radio checked in this layout becomes the
		// checked tool.
		checkedToolView = null;
		
		toolColorRadio = bindCellButton(this.rootView, R.id.cellToolColor, CellBorderStyle.toolColor);
		
		symbolGroupsCheck = fragmentView.findViewById(R.id.chkSymbolGroups);
		symbolGroupsCheck.setOnClickListener(new ToolClickListener(this, 16));

		symbolsMainCard = fragmentView.findViewById(R.id.crdSymbolsMain);
		symbolsAddCard = fragmentView.findViewById(R.id.crdSymbolsAdd);
		symbolGroupsCard = fragmentView.findViewById(R.id.crdSymbolGroups);
		symbolGroupsList = fragmentView.findViewById(R.id.lstSymbolGroups);
		
		new GroupPositionController(this.rootView, R.id.rgrGroupPosLeft, R.id.rgrGroupPosRight);
		FragmentActivity activity = getHostActivity(true);
		// These preferences also supply the stored group position that bindGroupPosButton compares
		// against.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());		
		bindGroupPosButton(this.rootView, R.id.btnGroupRightBottom, Chart.ITEM_TYPE_1, sharedPreferences);
		bindGroupPosButton(this.rootView, R.id.btnGroupRightTop, Chart.ITEM_TYPE_2, sharedPreferences);
		bindGroupPosButton(this.rootView, R.id.btnGroupLeftBottom, Chart.ITEM_TYPE_3, sharedPreferences);
		bindGroupPosButton(this.rootView, R.id.btnGroupLeftTop, Chart.ITEM_TYPE_4, sharedPreferences);
		
		addDelRowsColsCard = fragmentView.findViewById(R.id.crdAddDelRowsCols);
		
		if (addDelRowsColsCard != null) {
			final CheckBox chkArOrientation = addDelRowsColsCard.findViewById(R.id.chkArOrientation);
			final CheckBox chkArDirection = addDelRowsColsCard.findViewById(R.id.chkArDirection);
			final CheckBox chkArAction = addDelRowsColsCard.findViewById(R.id.chkArAction);
			if (chkArOrientation != null && chkArDirection != null && chkArAction != null) {
				// The three arrow checkboxes are wired, then ArrowPostRunnable is posted to the
				// card's message queue rather than run straight away.
				chkArOrientation.setOnClickListener(new BorderCheckListener(this, chartView, chkArOrientation, chkArDirection, activity));
				chkArDirection.setOnClickListener(new ArrowClickListener(this, chartView, chkArDirection, activity));
				chkArAction.setOnClickListener(new ArrowClickListener(this, chkArAction, chartView, activity));
				addDelRowsColsCard.post(new ArrowPostRunnable(this, activity, chkArOrientation, chkArDirection, chkArAction));
			}
			
			final Resources res = activity.getResources();
			final ImageButton btnArPlus = addDelRowsColsCard.findViewById(R.id.btnAr1Plus);
			final ImageButton btnArNeg = addDelRowsColsCard.findViewById(R.id.btnAr1Neg);
			final ImageButton btnArDo = addDelRowsColsCard.findViewById(R.id.btnArDo);
			final EditText edtArNumber = addDelRowsColsCard.findViewById(R.id.edtArNumber);
			// The count range comes from integer resources; the starting value is the last
			// persisted count, defaulting to the minimum.
			final int minCount = res.getInteger(R.integer.def_knitting_stitches_rows_min);
			final int maxCount = res.getInteger(R.integer.def_knitting_stitches_rows_max);
			final int value = ChartUtils.getIntPreference(sharedPreferences, activity.getString(R.string.pref_last_add_del_rows_cols_count_id), minCount);
			if (btnArPlus != null) {
				// Plus and minus use the same listener type, told apart by the final code 0 or 1,
				// with the starting value as fallback.
				btnArPlus.setOnClickListener(new RowsColsButtonListener(this, activity, edtArNumber, minCount, maxCount, value, 0));
			}
			if (btnArNeg != null) {
				btnArNeg.setOnClickListener(new RowsColsButtonListener(this, activity, edtArNumber, minCount, maxCount, value, 1));
			}
			if (btnArDo != null) {
				btnArDo.setOnClickListener(new ChartActionListener(this, chartView, 0));
			}
			if (edtArNumber != null) {
				edtArNumber.setText(String.valueOf(value));
				// RangeInputFilter restricts what can be typed into the field to the min..max
				// range.
				edtArNumber.setFilters(new InputFilter[] { new RangeInputFilter(minCount, maxCount, activity) });
				
				TextChangeWatcher watcher = new TextChangeWatcher(this, activity, edtArNumber, minCount, maxCount, value);
				// The text watcher is handed to FocusWatcherToggle rather than added to the field
				// directly.
				edtArNumber.setOnFocusChangeListener(new FocusWatcherToggle(edtArNumber, watcher));
			}
			final ImageButton btnSwitchSelectCells = addDelRowsColsCard.findViewById(R.id.btnSwitchSelectCells);
			if (btnSwitchSelectCells != null) {
				btnSwitchSelectCells.setOnClickListener(new ToolClickListener(this, 2));
			}
		}
		selectCellsCard = fragmentView.findViewById(R.id.crdSelectCells);
		if (selectCellsCard != null) {
			// Modes 0, 1 and 2 check the change, add and delete radios; setSelectCellsMode then
			// persists the mode again and passes it to the chart view.
			int selectCellsMode = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getInt(activity.getString(R.string.pref_last_select_cells_mode_id), 0);
			
			RadioButton btnSelChg = selectCellsCard.findViewById(R.id.btnSelChg);
			if (btnSelChg != null) {
				btnSelChg.setOnClickListener(new ToolClickListener(this, 3));
				if (selectCellsMode == 0) {
					btnSelChg.setChecked(true);
				}
			}
			RadioButton btnSelAdd = selectCellsCard.findViewById(R.id.btnSelAdd);
			if (btnSelAdd != null) {
				btnSelAdd.setOnClickListener(new ToolClickListener(this, 4));
				if (selectCellsMode == 1) {
					btnSelAdd.setChecked(true);
				}
			}
			RadioButton btnSelDel = selectCellsCard.findViewById(R.id.btnSelDel);
			if (btnSelDel != null) {
				btnSelDel.setOnClickListener(new ToolClickListener(this, 6));
				if (selectCellsMode == 2) {
					btnSelDel.setChecked(true);
				}
			}
			setSelectCellsMode(selectCellsMode);
			final ImageButton btnSelNone = selectCellsCard.findViewById(R.id.btnSelNone);
			if (btnSelNone != null) {
				// ChartActionListener codes 1 to 6 drive the selection and visibility actions on
				// this card, while 0 runs the rows and columns action and 7 undo.
				btnSelNone.setOnClickListener(new ChartActionListener(this, chartView, 1));
			}
			final ImageButton btnSelHiddenAdd = selectCellsCard.findViewById(R.id.btnSelHiddenAdd);
			if (btnSelHiddenAdd != null) {
				btnSelHiddenAdd.setOnClickListener(new ChartActionListener(this, chartView, 2));
			}
			final ImageButton btnSelHiddenRemove = selectCellsCard.findViewById(R.id.btnSelHiddenRemove);
			if (btnSelHiddenRemove != null) {
				btnSelHiddenRemove.setOnClickListener(new ChartActionListener(this, chartView, 3));
			}
			final ImageButton btnVisibilityOff = selectCellsCard.findViewById(R.id.btnVisibilityOff);
			if (btnVisibilityOff != null) {
				btnVisibilityOff.setOnClickListener(new ChartActionListener(this, chartView, 4));
			}
			final ImageButton btnVisibilityOn = selectCellsCard.findViewById(R.id.btnVisibilityOn);
			if (btnVisibilityOn != null) {
				btnVisibilityOn.setOnClickListener(new ChartActionListener(this, chartView, 5));
			}
			final ImageButton btnSymbolGroupAdd = selectCellsCard.findViewById(R.id.btnSymbolGroupAdd);
			if (btnSymbolGroupAdd != null) {
				btnSymbolGroupAdd.setOnClickListener(new AddSymbolGroupAction(this, 1, activity));
			}
			final ImageButton btnSwitchAddRemoveColsRows = selectCellsCard.findViewById(R.id.btnSwitchAddRemoveColsRows);
			if (btnSwitchAddRemoveColsRows != null) {
				btnSwitchAddRemoveColsRows.setOnClickListener(new ChartActionListener(this, chartView, 6));
			}
		}
		
		gridLinesCheck = fragmentView.findViewById(R.id.chkGridLines);
		gridLinesCheck.setOnClickListener(new ToolClickListener(this, 7));
		numbersCheck = fragmentView.findViewById(R.id.chkNumbers);
		numbersCheck.setOnClickListener(new ToolClickListener(this, 8));

		moveFCheck = fragmentView.findViewById(R.id.chkMoveF);
		moveFCheck.setOnClickListener(new ActivityActionListener(0));

		fullScreenCheck = fragmentView.findViewById(R.id.chkFullScreen);
		fullScreenCheck.setOnClickListener(new ToolClickListener(this, 10));

		ImageButton btnUndo = fragmentView.findViewById(R.id.btnUndo);
		btnUndo.setOnClickListener(new ChartActionListener(this, chartView, 7));
	}

	/**
	 * Tags the radio with its CellBorderStyle, records it as the checked tool if it starts
	 * checked, and listens for check changes. Unlike bindGroupPosButton it doesn't check for a
	 * missing view, so the id must exist in the layout.
	 */
	public final RadioButton bindCellButton(View onView, int radioButtonId, CellBorderStyle borderType) {
		RadioButton rb = onView.findViewById(radioButtonId);
		if (rb.isChecked()) {
			checkedToolView = rb;
		}
		rb.setTag(borderType);
		rb.setOnCheckedChangeListener(radioCheckListener);
		return rb;
	}

	/**
	 * Tags a group position radio with its item type. When the position preference exists and
	 * equals this type, the radio is checked and becomes selectedPositionTag; with no stored
	 * preference nothing is checked.
	 */
	public final void bindGroupPosButton(View onView, int radioButtonId, Integer itemType, SharedPreferences sharedPreferences) {
		RadioButton rb = onView.findViewById(radioButtonId);
		if (rb != null) {
			rb.setTag(itemType);
			rb.setOnClickListener(radioClickListener);
			if (sharedPreferences.contains(ChartUtils.PREF_GROUP_POSITION)) {
				if (itemType.compareTo(sharedPreferences.getInt(ChartUtils.PREF_GROUP_POSITION, Chart.ITEM_TYPE_0.intValue())) == 0) {
					rb.setChecked(true);
					selectedPositionTag = itemType;
				}
			}
		}
	}

	@Override
	public final void onPause() {
		// Full screen is left whenever the fragment pauses; setMenuVisibility turns it back on.
		super.onPause();
		setFullScreen(false);
	}

	/**
	 * Calls prepareDataSave, then starts LoadChartsTask on the pool with the fixed identifier
	 * string and an empty path list.
	 */
	public final void showChartList() {
		BaseActivity parent = (BaseActivity)getHostActivity(true);
		prepareDataSave();
		BaseTask task = new LoadChartsTask(parent, this, "3460A822-4C51-90DA-90F7-D1DC86F0C3E2");
		task.executeOnPool(new PathArgs[] { new PathArgs(new String[0]) });
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		Context context = getHostActivity(true);
		Bundle bundle = getArguments();
		// needs to perform chart load task?
		if (bundle != null && bundle.containsKey(ChartUtils.KEY_SOURCE_CHART_ID)
				&& (!bundle.containsKey(ChartUtils.KEY_LOAD_DONE) || !bundle.getBoolean(ChartUtils.KEY_LOAD_DONE))) {
			new ChartLoadTask((BaseActivity) context, this, R.string.async_data_loading)
					.executeOnPool(new Long[] { bundle.getLong(ChartUtils.KEY_SOURCE_CHART_ID) });
			bundle.putBoolean(ChartUtils.KEY_LOAD_DONE, true);
			showChartList();
			return;
		}
		boolean loadingFromCache = false;
		if (savedInstanceState != null) {
			// Clearing first means that, without a cache file in the saved state, the block below
			// builds a fresh chart.
			setChart(null);
			if (savedInstanceState.containsKey(ChartUtils.KEY_CHART_FILE)) {
				// try to load the chart from the cache file
				new ReadCacheFileTask((BaseActivity) context, this,
						PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(ChartUtils.PREF_DELETE_AFTER_READ, true))
						.executeOnPool(new String[] { savedInstanceState.getString(ChartUtils.KEY_CHART_FILE) });
				loadingFromCache = true;
			}
			// Each restored flag falls back to its checkbox's current state when the key holds no
			// boolean.
			showSaveMenu = savedInstanceState.getBoolean(ChartUtils.KEY_SHOW_SAVE_MENU, true);
			if (savedInstanceState.containsKey(ChartUtils.KEY_SYMBOL_GROUPS_VISIBLE)) {
				symbolGroupsVisible = savedInstanceState.getBoolean(ChartUtils.KEY_SYMBOL_GROUPS_VISIBLE,
						symbolGroupsCheck != null && symbolGroupsCheck.isChecked());
			}
			if (savedInstanceState.containsKey(ChartUtils.KEY_GRID_LINES_VISIBLE)) {
				gridLinesVisible = savedInstanceState.getBoolean(ChartUtils.KEY_GRID_LINES_VISIBLE,
						gridLinesCheck != null && gridLinesCheck.isChecked());
			}
			if (savedInstanceState.containsKey(ChartUtils.KEY_FULL_SCREEN)) {
				fullScreenEnabled = savedInstanceState.getBoolean(ChartUtils.KEY_FULL_SCREEN,
						fullScreenCheck != null && fullScreenCheck.isChecked());
			}
		}
		if (chart == null && !loadingFromCache) {
			Chart newChart = new Chart(getHostActivity(true));
			setChart(newChart);

			if (bundle != null) {
				if (bundle.containsKey(ChartUtils.KEY_CHART_NAME))
					newChart.setName(bundle.getString(ChartUtils.KEY_CHART_NAME));
				if (bundle.containsKey(ChartUtils.KEY_COLUMNS))
					newChart.columnCount = (bundle.getInt(ChartUtils.KEY_COLUMNS));
				if (bundle.containsKey(ChartUtils.KEY_ROWS))
					newChart.rowCount = (bundle.getInt(ChartUtils.KEY_ROWS));
				if (bundle.containsKey(ChartUtils.KEY_ROW_STEP))
					newChart.rowStep =(bundle.getInt(ChartUtils.KEY_ROW_STEP));

                // Runs after the name and sizes are set, so the title and view model show them,
                // and before the cell matrix is built.
                refreshChartState();

				newChart.initCellMatrix2();

			}
		}
		// Zoom and offset are applied between beginUpdate and endUpdate(false), so both take
		// effect together; the offset is only restored when a scale was saved and both offsets are
		// present.
		if (savedInstanceState != null) {
			if (!loadingFromCache)
				refreshChartView(false);
			if (chartView != null) {
				chartView.drawPageCreator.beginUpdate();
				try {
					if (savedInstanceState.containsKey(ChartUtils.KEY_SCALE)) {
						chartView.drawPageCreator.setZoom(savedInstanceState.getFloat(ChartUtils.KEY_SCALE, 1f));
						if (savedInstanceState.containsKey(ChartUtils.KEY_OFFSET_X) && savedInstanceState.containsKey(ChartUtils.KEY_OFFSET_Y)) {
							chartView.drawPageCreator.setOffset(
									savedInstanceState.getFloat(ChartUtils.KEY_OFFSET_X, 0f), savedInstanceState.getFloat(ChartUtils.KEY_OFFSET_Y, 0f), chartView.drawPageCreator.visibleFrom);
						}
					}
				} finally {
					chartView.drawPageCreator.endUpdate(false);
				}
			}
		} else {
			View fragmentView = getView();
			if (fragmentView != null) {
				// A fresh start defers the view refresh by 50 ms through DelayedRunnable code 0
				// when the fragment has a view, and refreshes at once otherwise.
				fragmentView.postDelayed(new DelayedRunnable(this, 0), 50L);
			} else {
				refreshChartView(false);
			}
		}
		showChartList();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		default:
			break;
		case 15:
			showChartList();
			break;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("loadSymbolGroups");
		// The receiver is registered on every view creation and unregistered in onDestroyView, so
		// each registration is matched.
		LocalBroadcastManager.getInstance(getSafeContext()).registerReceiver(toolBroadcastReceiver, filter);
		return view;
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.data, menu);
		// The data menu is always added; the second menu depends on showSaveMenu.
		menuInflater.inflate(showSaveMenu ? R.menu.save : R.menu.edit_done, menu);
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		int itemId = menuItem.getItemId();
		if (itemId == R.id.action_borders) {
			if (chart != null) {
				ChartBordersDialog cbd = new ChartBordersDialog(getHostActivity(true), this, chart);
				((Chart) cbd.settings).analyseBorders2();
				cbd.fillFields(0, 0, 0, 0, false, false);
			}
			return true;
		}
		// Done and save both end in isReadOnly, which saves.
		if (itemId != R.id.action_done && itemId != R.id.action_save) {
			return super.onOptionsItemSelected(menuItem);
		}
		isReadOnly();
		return true;
	}

	@Override
	public final void onFinished(ListItem callback, boolean result){
		if (result) {
			if (callback instanceof NewChartDialog || callback instanceof ChartBordersDialog) {
				View fragmentView = getView();
				if (fragmentView != null) {
					fragmentView.postDelayed(new DelayedRunnable(this, 1), 50L);
				} else {
					refreshChartView(false);
				}
			} else if (callback instanceof SymbolGroupDialog) {
				Chart current = chart;
				if (current != null) {
					BaseActivity parent = (BaseActivity)getHostActivity(true);
					prepareDataSave();
					long chartId = current.chartId != null ? current.chartId : -1L;
					new SaveDataTask(parent, this, "3460A822-4C51-90DA-90F7-D1DC86F0C3E2", null, chartId)
							.executeOnPool(new Chart[] { ((SymbolGroupDialog)callback).callback });
				}
			}
		} else {
			if (callback instanceof SymbolGroupDialog) {
				BaseActivity parent = (BaseActivity)getHostActivity(true);
				BaseTask task = new DeleteFilesTask(parent, R.string.lbl_delete);
				task.executeOnPool(new String[] { (new File(getHostActivity(true).getCacheDir(), StandardUtils.concatIfNotEmpty(((SymbolGroupDialog)callback).callback.getOrCreateUuid(), ".png"))).getAbsolutePath() });
			}
		}

	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		LocalBroadcastManager.getInstance(this.getSafeContext()).unregisterReceiver(toolBroadcastReceiver);
	}

	@Override
	public void onResume() {
		// Reapplies the tile and background colours from the chart, or from the defaults when
		// there is no chart.
		super.onResume();
		applyToolColor(2, getToolSetting(2, ChartUtils.DEFAULT_COLOR_1));
		applyToolColor(4, getToolSetting(4, ChartUtils.DEFAULT_COLOR_2));	
	}

	/**
	 * Stores tool 2 as the chart's tile colour and tool 4 as its background; other ids change
	 * nothing. Without a chart every id is ignored, including 0, which otherwise throws.
	 */
	public void setToolSetting(int toolId, int value) {
		if (chart != null) {
			// 0 stands for no tool
			if (toolId == 0) {
				throw new NullPointerException();
			}
			switch (toolId) {
			case 2 :
				chart.colorTile = value;
				break;
			case 4 :
				chart.background = value;
				break;
			}
		}
	}

	/**
	 * Reads tile colour (2), added tile colour (3) or background (4) from the chart. Without a
	 * chart, or for any other id, defaultValue is returned; 0 throws only when a chart exists.
	 */
	public int getToolSetting(int toolId, int defaultValue) {
		if (chart != null) {
			// 0 stands for no tool
			if (toolId == 0) {
				throw new NullPointerException();
			}
			switch (toolId) {
			case 2 :
				return chart.colorTile;
			case 3 :
				return chart.colorTileAdd;
			case 4 :
				return chart.background;
			}
		}
		return defaultValue;
	}

	/**
	 * The request code is passed as the chooser's title, and the activity's dialogHelper is set to this
	 * fragment. An open chooser with the same tag is dismissed and removed first, so only one
	 * chooser is shown.
	 */
	public final void showColorChooser(int requestCode, int startColor) {
		FragmentActivity activity = getHostActivity(true);
		if (activity instanceof BaseGuiActivity) {
			((BaseGuiActivity)activity).dialogHelper = this;
			ColorChooserDialog.Builder builder = new ColorChooserDialog.Builder(activity, requestCode);
			builder.dynamicButtonColor(false);
			builder.doneButton(R.string.lbl_done);
			builder.cancelButton(R.string.lbl_cancel);
			builder.backButton(R.string.lbl_back);
			builder.presetsButton(R.string.lbl_color_palette);
			builder.customButton(R.string.lbl_adjust);
			builder.preselect(startColor);
			builder.allowUserColorInput(true);
			builder.allowUserColorInputAlpha(true);
			FragmentManager fm = activity.getSupportFragmentManager();
			ColorChooserDialog jcf = new ColorChooserDialog();
			Bundle builderBundle = new Bundle();
			builderBundle.putSerializable("builder", builder);
			jcf.setArguments(builderBundle);
			Fragment prev = fm.findFragmentByTag("[MD_COLOR_CHOOSER]");
			if (prev != null) {
				((DialogFragment) prev).dismiss();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.remove(prev);
				transaction.commit();
			}
			jcf.show(fm, "[MD_COLOR_CHOOSER]");
		} else {
			// Without a BaseGuiActivity host there is no dialogHelper to set, so an error toast is
			// shown instead.
			Toast.makeText(getHostActivity(true), R.string.md_error_label, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The chosen colour goes to the tool whose chooser was opened (activeSelectMode).
	 */
	@Override
	public final void onColorSelection(ColorChooserDialog dialog, int selectedColor) {
		applyToolColor(activeSelectMode, selectedColor);
	}

	/**
	 * Returns the button that shows the colour of tool 2 or 4 and null for other ids;
	 * applyToolColor checks for that null.
	 */
	public ImageButton getToolButton(int toolViewId) {
		// 0 stands for no tool
		if (toolViewId == 0) {
			throw new NullPointerException();
		}
		switch (toolViewId) {
		case 2 :
			return colorTileButton;
		case 4 :
			return backgroundColorButton;
		}
		return null;
	}

	/**
	 * With add checked, the checked tool radio's tag decides, and comEmpty is returned when no
	 * tool radio is checked. With remove checked, toolColor is returned only when the tool colour
	 * radio is also checked. Every other case gives comEmpty.
	 */
	public final CellBorderStyle getSelectedColorType() {
		if (this.cellAddRadio != null && this.cellAddRadio.isChecked()) {
			if (this.checkedToolView != null) {
				return (CellBorderStyle)checkedToolView.getTag();
			}
		} else if (this.cellRemoveRadio != null && this.cellRemoveRadio.isChecked() && toolColorRadio != null && toolColorRadio.isChecked()) {
			return CellBorderStyle.toolColor;
		}
		return CellBorderStyle.comEmpty;
	}

	/**
	 * Stores the colour in the chart first, even when there is no context, then records it as the
	 * default and tints the tool's button.
	 */
	public final void applyToolColor(int radioId, int color) {
		setToolSetting(radioId, color);
		Context ctx = getSafeContext();
		if (ctx != null) {
			setDefaultColor(radioId, color);
			final ImageView btnBelowRadio = getToolButton(radioId);
			if (btnBelowRadio != null) {
				Drawable drawable = btnBelowRadio.getDrawable();
				if (drawable != null) {
					drawable.setFilterBitmap(true);
					// white would not be visible on the button
					boolean isWhite = Color.red(color) == 255 && Color.green(color) == 255 && Color.blue(color) == 255;
					drawable.setColorFilter(isWhite ? ChartUtils.DEFAULT_COLOR_1 : color, PorterDuff.Mode.SRC_ATOP);
					btnBelowRadio.setImageDrawable(drawable);
				}
			}
		} else {
			LogUtils.logError(logTag, "getCurrentContext() is null!");
		}
	}

	/**
	 * Keeps the last colour of tool 2 in defaultColor1 and of tool 4 in defaultColor2; other
	 * non-zero ids are ignored.
	 */
	public void setDefaultColor(int radioId, int color) {
		// 0 stands for no tool
		if (radioId == 0) {
			throw new NullPointerException();
		}
		switch (radioId) {
		case 2 :
			this.defaultColor1 = color;
			break;
		case 4 :
			this.defaultColor2 = color;
			break;
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(ChartUtils.KEY_SHOW_SAVE_MENU, showSaveMenu);
		outState.putBoolean(ChartUtils.KEY_SYMBOL_GROUPS_VISIBLE, symbolGroupsVisible);
		outState.putBoolean(ChartUtils.KEY_GRID_LINES_VISIBLE, gridLinesVisible);
		outState.putBoolean(ChartUtils.KEY_FULL_SCREEN, fullScreenEnabled);
		// A stale file name is removed first, so state saved without a chart carries no cache file
		// key.
		if (outState.containsKey(ChartUtils.KEY_CHART_FILE)) {
			outState.remove(ChartUtils.KEY_CHART_FILE);
		}
		if (chart != null) {
			String fileName = chart.getOrCreateUuid() + ".chart";
			new SaveChartTask((BaseActivity)getHostActivity(true), fileName).executeOnPool(new Chart[] { chart });
			outState.putString(ChartUtils.KEY_CHART_FILE, fileName);
		}
		if (chartView != null) {
			outState.putFloat(ChartUtils.KEY_OFFSET_X, chartView.drawPageCreator.offsetX);
			outState.putFloat(ChartUtils.KEY_OFFSET_Y, chartView.drawPageCreator.offsetY);
			outState.putFloat(ChartUtils.KEY_SCALE, chartView.drawPageCreator.zoom);
	    }
	}

	/**
	 * x is the column and y the row; every index is checked against its own row length, so
	 * anything outside gives null. Example with 3 rows of 4 cells: getCellAt(3, 2) returns the
	 * last cell and getCellAt(4, 0) returns null.
	 */
	public final Cell getCellAt(int x, int y) {
		try {
			if (chart != null) {
				Cell[][] cells = chart.cells;
				if (cells != null && y >= 0 && cells.length > y && x >= 0 && cells[y].length > x) {
					return cells[y][x];
				}
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Copies the chart's stored offset and zoom into the renderer, each only when non-null, so
	 * missing values keep the renderer's current ones, then updates the viewport from the chart's
	 * sizes. The tool colours are reapplied even without a chart or view.
	 */
	public void refreshChartView(boolean doInit) {
		if (chart != null && chartView != null) {
			Float aFloat = chart.offsetX;
			Float oY = chart.offsetY;
			Float sc = chart.scale;
			ChartRenderer renderer = chartView.drawPageCreator;
			if (aFloat != null) {
				renderer.offsetX = aFloat;
			}
			if (oY != null) {
				renderer.offsetY = oY;
			}
			if (sc != null) {
				renderer.zoom = sc;
			}
			chartView.updateViewport(chart.columnCount, chart.rowCount, chart.rowStep, doInit, true);
		}
		applyToolColor(2, this.getToolSetting(2, ChartUtils.DEFAULT_COLOR_1));
		applyToolColor(4, this.getToolSetting(4, ChartUtils.DEFAULT_COLOR_2));

	}

	/**
	 * Persists the mode for the next storeRootView and passes it to the chart view if one exists.
	 */
	public final void setSelectCellsMode(int selectMode) {
		Context ctx = getSafeContext();
		if (ctx != null) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();
			try {
				editor.putInt(ctx.getString(R.string.pref_last_select_cells_mode_id), selectMode);
			} finally {
				editor.apply();
			}
		}
		if (chartView != null) {
			chartView.setSelectMode(selectMode);
		}
	}

	@Override
	public final boolean isNavigationEnabled() {
		return false;
	}
	
	/**
	 * Only the first loaded chart is used; it is set, mirrored into the view model and shown with
	 * a full viewport init. An empty result only shows a toast.
	 */
	@Override
	public final void onLoaded(List listItems) {
		if (listItems.size() > 0) {
			setChart((Chart) listItems.get(0));
			refreshChartState();
			refreshChartView(true);
		} else {
			Toast.makeText(getHostActivity(true), R.string.error_no_chart_found, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onResult(ChartListItemBase items) {
		if (items != null && symbolGroupsList != null) {
			RecyclerView.Adapter adapter = symbolGroupsList.getAdapter();
			if (adapter instanceof SymbolGroupsAdapter) {
				((SymbolGroupsAdapter)adapter).setItems(items);
			} else {
				SymbolGroupsAdapter groupsAdapter = new SymbolGroupsAdapter(getSafeContext(), this, new ToolClickListener(this, 0), 0);
				groupsAdapter.openSelectedOnLoad = true;
				groupsAdapter.setItems(items);
				symbolGroupsList.setAdapter(groupsAdapter);
			}
		}
	}

	@Override
	public final void setTask(AsyncTask task) {
		if (task instanceof CreateThumbnailTask) {
			ArrayList created = ((CreateThumbnailTask)task).thumbnails;
			if (created.size() > 0)
				new SymbolGroupDialog(getHostActivity(true), R.string.title_new_symbol_group, (Chart) created.get(0), this).showEditDialog(false);
		} else			
			if (task instanceof SaveDataTask) {
				if (!((SaveDataTask)task).skipLegends) {
					showChartList();
				} else if (saveInProgress) {
					// ask for save
					final int requestId = pendingRequestId;
					final Context context = getHostActivity(true);
					if (isEditable()) {
						MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);
						dialog.title(CodecUtils.fromHtmlText(getSubtitle()));
						dialog.content(context.getText(R.string.query_save_changed_data));
						dialog.positiveText(R.string.btn_save);
						dialog.onPositive(new ReplaceDataAction(this, requestId, 1));
						dialog.show();
					} else {
						saveInProgress = false;
						if (context instanceof ToolHost) {
							Long chartId = chart.chartId;
							((MainActivity) context).showSection(true, requestId, chartId);
						}
					}
				}
				// reload data
				chartEditor.getViewModel().refreshAll(true);
				if (chart != null)
					setTitle(chart.getName());
				if (symbolGroupsController != null && chart != null) {
					symbolGroupsController.setSelectedId(chart.chartId);
				}
				if (!showSaveMenu)
					getHostActivity(true).finish();
			}
	}

	/**
	 * Full screen swaps FLAG_FORCE_NOT_FULLSCREEN for FLAG_FULLSCREEN and hides the action bar;
	 * leaving reverses both. Only AppCompatActivity hosts have their action bar toggled.
	 */
	public final void setFullScreen(boolean fullScreen) {
		Activity host = getHostActivity(true);
		if (host != null) {
			Window window = host.getWindow();
			if (window != null) {
				// find reference to the action bar of the activity:
				ActionBar actionBar;
				if (host instanceof AppCompatActivity) {
					actionBar = ((AppCompatActivity) host).getSupportActionBar();
				} else {
					actionBar = null;
				}

				if (fullScreen) {
					window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
					window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					if (actionBar != null) {
						actionBar.hide();
					}
				} else {
					if (actionBar != null) {
						actionBar.show();
					}
					window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				}
			}
		}
	}

	/**
	 * Grid lines are bit 1 of the chart's view flags. Example: flags 0b10 with lines true become
	 * 0b11; nothing happens when the bit already matches. With trackHistory, a CheckCommand with
	 * target 0 is pushed holding the state before the change, the opposite of the new bit.
	 */
	public final void setGridLines(boolean lines, boolean trackHistory) {
		if (chart != null) {
			if (chart.hasFlag(1L) != lines) {
				long viewFlags = chart.viewFlags;
				viewFlags &= ~1L;
				viewFlags |= (lines ? 1L : 0L);
				chart.viewFlags = (viewFlags);
				if (chartView != null)
					chartView.invalidate();
				if (trackHistory) {
					boolean oldState = !chart.hasFlag(1L);
					chart.history.pushCommand(new CheckCommand(oldState, 0));
				}
			}
		}
	}

	/**
	 * Numbers are bit 2. Example: flags 0b01 with numbers true become 0b11, and the history
	 * command gets target 1 and the previous state.
	 */
	public final void setNumbersVisible(boolean numbers, boolean trackHistory) {
		if (chart != null) {
			if (chart.hasFlag(2L) != numbers) {
				long viewFlags = chart.viewFlags;
				viewFlags &= ~2L;
				viewFlags |= (numbers ? 2L : 0L);
				chart.viewFlags = (viewFlags);
				if (chartView != null)
					chartView.invalidate();
				if (trackHistory) {
					boolean oldState = !chart.hasFlag(2L);
					chart.history.pushCommand(new CheckCommand(oldState, 1));
				}
			}
		}
	}

	@Override
	public final boolean onContextItemSelected(MenuItem menuItem) {
		if (symbolGroupsList != null) {
			long itemId = menuItem.getItemId();
			SymbolGroupsListAdapterItem item2 = null;
			{
				RecyclerView.Adapter adapter = symbolGroupsList.getAdapter();
				if (adapter instanceof SymbolGroupsAdapter) {
					// Iterates over copyItems() instead of the adapter's own list.
					for (Object entry : ((SymbolGroupsAdapter) adapter).copyItems()) {
						BaseListAdapterItem item = (BaseListAdapterItem) entry;
						if (item.itemId == itemId) {
							item2 = (SymbolGroupsListAdapterItem) item;
							break;
						}
					}
				}
			}
			FragmentActivity  activity = getHostActivity(true);
			if (item2 != null && activity != null) {
				int groupId = menuItem.getGroupId();
				if (groupId == R.id.action_share_by_nearby || groupId == R.id.action_share_to_app) {
					// preparing chart data for transport
					new ChartLoadTask((BaseActivity) activity, new TransportRetryTask(this, groupId, activity), R.string.async_data_loading).executeOnPool(new Long[] { itemId });
				}
				if (groupId == R.id.action_create_copy) {
					// copy the chart in the background
					new ChartLoadTask((BaseActivity) activity, new CopyGroupTask(activity, itemId), R.string.async_data_loading).executeOnPool(new Long[] { itemId });
					return true;
				} else if (groupId == R.id.nav_symbol_group_edit) {
					if (activity instanceof BaseActivity) {
						EditChartActivity.start((BaseActivity) activity, this, itemId, item2.title, false, item2.stitches, item2.rowWidth, item2.rowType);
					}
					return true;
				} else if (groupId == R.id.nav_symbol_group_delete) {
					MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
					builder.title(R.string.info_removing_symbol_group);
					builder.titleColor(ContextCompat.getColor(activity, R.color.colorAttention));
					builder.cancelable(true);
					builder.content(CodecUtils.stripHtml(getString(R.string.query_remove_symbol_group, item2.title)));
					builder.positiveText(android.R.string.yes);
					builder.positiveColorRes(R.color.colorAttention);
					builder.negativeText(android.R.string.no);
					builder.onPositive(new EventUpdateTask(this, activity, itemId, item2, 3));
					Drawable drawable = AppCompatResources.getDrawable(activity, R.drawable.ic_delete_red);
					if (drawable != null)
						builder.icon(drawable);
					builder.show();
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Stores the chart and copies its grid-line and number bits into the flags and checkboxes. A
	 * null chart leaves the flags and checkboxes as they were.
	 */
	public final void setChart(Chart chart) {
		this.chart = chart;
		if (chart != null) {
			gridLinesVisible = chart.hasFlag(1L);
			if (gridLinesCheck != null)
				gridLinesCheck.setChecked(gridLinesVisible);
			setGridLines(gridLinesVisible, false);
			numbersVisible = chart.hasFlag(2L);
			if (numbersCheck != null)
				numbersCheck.setChecked(numbersVisible);
			setNumbersVisible(numbersVisible, false);
		}
	}

	/**
	 * Pushes the chart's name, HTML title, position, width, border, id and checkpoint time into
	 * the view model; without a view model only the title is set. The checkpoint time is the
	 * createdAt of the checkpoint stored under the chart's language, or null when there is none. A
	 * null chart clears the title and the fields, and any NullPointerException on the way is
	 * logged, not thrown.
	 */
	public final void refreshChartState() {
		try {
			ContextViewModel viewModel = chartEditor != null ? chartEditor.getViewModel() : null;
			if (this.chart != null) {
				String name = CodecUtils.stripHtml(chart.getName());
				setTitle(name);
				if (viewModel != null) {
					viewModel.nameField.guard.setValue(name);
					viewModel.setHtmlText(chart.getTitle());
					viewModel.displayMode.guard.setValue(chart.position);
					viewModel.widthValue.guard.setValue(String.valueOf(chart.width));
					viewModel.widthUnit.guard.setValue(chart.widthUnit);
					viewModel.borderWidth.guard.setValue(String.valueOf(chart.border));
					viewModel.borderUnit.guard.setValue(chart.borderUnit);
					viewModel.changes.guard.setValue(chart.chartId);
					Long timestamp = null;
					String language = chart.getLanguage2();
					AbstractMap checkpoints = chart.translations;
					if (checkpoints.containsKey(language)) {
						timestamp = ((Checkpoint) checkpoints.get(language)).createdAt;
					}
					viewModel.checkpointTime.setValue(timestamp);
				}
			} else {
				setTitle("");
				if (viewModel != null) {
					viewModel.nameField.guard.setValue("");
					viewModel.setHtmlText("");
					viewModel.changes.guard.setValue(null);
					viewModel.checkpointTime.setValue(null);
				}
			}
		} catch (NullPointerException eex) {
			LogUtils.logException(logTag, eex);
		}
	}

}
