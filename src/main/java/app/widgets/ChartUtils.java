package app.widgets;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import androidx.core.content.FileProvider;

import common.IArguments;

import fileutils.FileUtils;

import app.ads2.CodecUtils;
import app.chart.Cell;
import app.chart.Chart;
import app.ui.legend.LegendListFragment;

import de.mitalio.conligata.App;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Keys, defaults and small helpers shared by the charts, dialogs, tasks and export screens.
 */
public final class ChartUtils {

    public static final ChartUtils INSTANCE = new ChartUtils();

    /** Guards the orientation lock count of the activities. */
    public static final Object lock = new Object();

    /** Value and weight of an empty cell. */
    public static final int defaultValue = 0;
    public static final int defaultWeight = 0;
    /** Pen colour of the chart editor. */
    public static final int defaultColor = Color.BLACK;
    /** Colours drawn by the two remove tools. */
    public static final int removeColor1 = Color.WHITE;
    public static final int removeColor2 = Color.WHITE;
    /** Symbol colour of a new chart: the pen colour, which shows on the white background. */
    public static final int DEFAULT_TILE_COLOR = Color.BLACK;
    public static final int DEFAULT_BACKGROUND = Color.WHITE;
    /** Colour of tool 2; also stands in for white, which would not show on the tool icon. */
    public static final int DEFAULT_COLOR_1 = Color.BLACK;
    public static final int DEFAULT_COLOR_2 = Color.GRAY;
    public static final int DEFAULT_DISPLAY_MODE = 0;

    /** What an empty ';' separated list splits to. */
    public static final String[] defaults = new String[0];

    public static final String barcodeListKey = "barcode_list";
    public static final String ARG_COLLAPSE_SEARCH = "arg_collapse_search";
    public static final String ARG_ID = "arg_id";
    public static final String ARG_KEY = "arg_key";
    public static final String ARG_LANDANO_ID = "arg_landano_id";
    /** The main screen's lists come with this flag: their search starts collapsed. */
    public static final String ARG_MAIN_LIST = ARG_COLLAPSE_SEARCH;
    public static final String ARG_MATERIAL_ID = "arg_material_id";
    public static final String ARG_SAVED_ID = "arg_saved_id";
    public static final String ARG_SAVED_STATE = "arg_saved_state";
    public static final String ARG_SELECTED_ID = "arg_selected_id";
    public static final String ARG_SELECTED_TYPE = "arg_selected_type";
    public static final String ARG_SOURCE = "arg_source";
    public static final String ARG_USAGE_MATERIAL_ID = "arg_usage_material_id";
    public static final String ARG_USAGE_TYPE = "arg_usage_type";
    public static final String ARG_VALUE = "arg_value";
    public static final String BACKUP_PREFS_NAME = "backup_prefs_name";
    public static final String BORDER_BOTTOM = "border_bottom";
    public static final String BORDER_LEFT = "border_left";
    public static final String BORDER_RIGHT = "border_right";
    public static final String BORDER_TOP = "border_top";
    public static final String CHART_LIST_STATE_KEY = "chart_list_state_key";
    public static final String CHART_TEXT_MAIN = "chart_text_main";
    public static final String CHART_TEXT_STEP = "chart_text_step";
    public static final String CURRENCY_DIALOG_TAG = "currency_dialog_tag";
    public static final String CURRENT_VALUE_KEY = "current_value_key";
    public static final String EXTRA_ARGUMENTS = "extra_arguments";
    public static final String EXTRA_BUNDLE = "extra_bundle";
    /** The robot frames of the drawer header, in rotation order. */
    public static final int[] ROBOT_ICONS = {de.mitalio.conligata.R.drawable.ic_robot_rotate_01};
    public static final String EXTRA_CODE = "extra_code";
    public static final String EXTRA_COUNT = "extra_count";
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_MANUFACTURER = "extra_manufacturer";
    public static final String EXTRA_MATCH_COUNT = "extra_match_count";
    public static final String EXTRA_MATERIAL_ID = "extra_material_id";
    public static final String EXTRA_PRODUCT_CODE = "extra_product_code";
    public static final String EXTRA_TOKEN = "extra_token";
    public static final String FILE_LEGACY_PREFS_NAME = "file_legacy_prefs_name";
    public static final String FILE_PREFS_NAME = "file_prefs_name";
    public static final String ITEMS_KEY = "items_key";
    public static final String KEY_AD_VISIBLE = "key_ad_visible";
    public static final String KEY_ARGS = "key_args";
    public static final String KEY_BACKUP_DESTINATION = "key_backup_destination";
    public static final String KEY_BACKUP_ITEMS = "key_backup_items";
    public static final String KEY_BRAND_NAME = "key_brand_name";
    public static final String KEY_BUNDLE = "key_bundle";
    public static final String KEY_CHART_FILE = "key_chart_file";
    public static final String KEY_CHART_NAME = "key_chart_name";
    public static final String KEY_COLOR_INDEX = IArguments.ROW;
    public static final String KEY_COLUMNS = "key_columns";
    public static final String KEY_CROP_BOTTOM = "key_crop_bottom";
    public static final String KEY_CROP_FLIP = "key_crop_flip";
    public static final String KEY_CROP_LEFT = "key_crop_left";
    public static final String KEY_CROP_RIGHT = "key_crop_right";
    public static final String KEY_CROP_ROTATION = "key_crop_rotation";
    public static final String KEY_CROP_TOP = "key_crop_top";
    public static final String KEY_DELETE_AFTER_READ = "key_delete_after_read";
    public static final String KEY_DESCRIPTION = IArguments.TEXT_2;
    public static final String KEY_DESTINATION = "key_destination";
    public static final String KEY_DISPLAY_MODE = IArguments.LABELCOLOR;
    public static final String KEY_DO_BACKUP = "key_do_backup";
    public static final String KEY_EXTRAS = "key_extras";
    public static final String KEY_FULL_SCREEN = "key_full_screen";
    public static final String KEY_GRID_LINES_VISIBLE = "key_grid_lines_visible";
    public static final String KEY_HEIGHT = "key_height";
    public static final String KEY_HTML = "key_html";
    public static final String KEY_ID = "key_id";
    public static final String KEY_INTENT_STATE = "key_intent_state";
    public static final String KEY_ITEMS = "key_items";
    public static final String KEY_LABEL = IArguments.TEXT;
    public static final String KEY_LEGEND_ID = IArguments.CHART_ID;
    public static final String KEY_LEGEND_LIST_STATE = "key_legend_list_state";
    /** LegendEditRequest's keys are the IArguments keys that EditChartLegendActivity reads. */
    public static final String KEY_LEGEND_NAME = IArguments.TYPE;
    public static final String KEY_LOAD_DONE = "key_load_done";
    /** The edited item's id in an editor fragment's arguments, where the editor activities put it. */
    public static final String KEY_MAIN_ID = KEY_ID;
    public static final String KEY_MATERIAL_ID = "key_material_id";
    public static final String KEY_MATERIAL_TYPE = "key_material_type";
    public static final String KEY_MATERIAL_USING = "key_material_using";
    public static final String KEY_MODE = "key_mode";
    public static final String KEY_NAME = "key_name";
    public static final String KEY_NO_AD = "key_no_ad";
    public static final String KEY_NO_AD_FULL = "key_no_ad_full";
    public static final String KEY_OBJECT_TYPE = "key_object_type";
    public static final String KEY_OFFSET_X = "key_offset_x";
    public static final String KEY_OFFSET_Y = "key_offset_y";
    public static final String KEY_PAGE_FLAGS = "key_page_flags";
    public static final String KEY_PARENT_ID = IArguments.PARENT_ID;
    public static final String KEY_PICTURE_FOLDER = "key_picture_folder";
    public static final String KEY_PICTURE_PATH = "key_picture_path";
    public static final String KEY_PICTURE_SOURCE = "key_picture_source";
    public static final String KEY_PICTURE_TITLE = "key_picture_title";
    public static final String KEY_PICTURE_TYPE = "key_picture_type";
    public static final String KEY_PROJECT_ID = "key_project_id";
    public static final String KEY_RESTORED = "key_restored";
    public static final String KEY_ROWS = "key_rows";
    public static final String KEY_ROW_POSITION = "key_row_position";
    public static final String KEY_ROW_STEP = "key_row_step";
    public static final String KEY_SCALE = "key_scale";
    public static final String KEY_SCREENSHOT_MODE = "key_screenshot_mode";
    public static final String KEY_SCREENSHOT_OPTION = "key_screenshot_option";
    public static final String KEY_SECONDARY_ID = "key_secondary_id";
    public static final String KEY_SELECTED_ID = "key_selected_id";
    public static final String KEY_SELECTION = "key_selection";
    public static final String KEY_SEND_MAIL = "key_send_mail";
    public static final String KEY_SHORT_NAME = IArguments.SUBTITLE;
    public static final String KEY_SHOW_LEGEND = "key_show_legend";
    public static final String KEY_SHOW_SAVE_MENU = "key_show_save_menu";
    public static final String KEY_SKIP_LOAD = "key_skip_load";
    public static final String KEY_SOURCE = "key_source";
    public static final String KEY_SOURCE_CHART_ID = "key_source_chart_id";
    public static final String KEY_STATE = "key_state";
    public static final String KEY_STITCHES = "key_stitches";
    public static final String KEY_SYMBOL_GROUP = IArguments.SUBTITLE_2;
    public static final String KEY_SYMBOL_GROUPS_VISIBLE = "key_symbol_groups_visible";
    public static final String KEY_TEXT1 = "key_text1";
    public static final String KEY_TEXT2 = "key_text2";
    public static final String KEY_TEXT3 = "key_text3";
    public static final String KEY_TEXT_LIST_STATE = "key_text_list_state";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_UID = "key_uid";
    public static final String KEY_UNIT = IArguments.TAGS;
    public static final String KEY_USAGE_ID = "key_usage_id";
    public static final String KEY_USAGE_TYPE = "key_usage_type";
    public static final String KEY_VALUE_ID = "key_value_id";
    public static final String KEY_WIDTH = "key_width";
    public static final String LANDANO_KEY = "landano_key";
    public static final String LANDANO_PICTURE_TITLE = "landano_picture_title";
    public static final String LEGACY_PREFS_NAME = "legacy_prefs_name";
    public static final String LEGAL_INFORMATION = "legal_information";
    public static final String LEGEND = "legend";
    public static final String LIST_STATE_KEY = "list_state_key";
    public static final String LOCATIONS_KEY = "locations_key";
    public static final String LOCATION_DIALOG_TAG = "location_dialog_tag";
    public static final String MATERIAL_CODE_STATE_KEY = "material_code_state_key";
    public static final String MATERIAL_KEY = "material_key";
    public static final String MAT_COUNT_KEY = "mat_count_key";
    public static final String PAPER_HEIGHT = "paper_height";
    public static final String PAPER_ID = "paper_id";
    public static final String PAPER_WIDTH = "paper_width";
    public static final String PATTERN_ID_KEY = "pattern_id_key";
    public static final String PATTERN_LIST_KEY = "pattern_list_key";
    public static final String PATTERN_STEPS_KEY = "pattern_steps_key";
    public static final String PDF_EXPORT_TITLE = "pdf_export_title";
    public static final String PICTURE_ITEMS = "picture_items";
    public static final String PORTRAIT = "portrait";
    public static final String PREFS_EXPORT_FILE = "prefs_export_file";
    public static final String PREFS_EXPORT_PRINT = "prefs_export_print";
    public static final String PREFS_EXPORT_SCREENSHOT = "prefs_export_screenshot";
    public static final String PREFS_NAME = "prefs_name";
    public static final String PREF_ASK_AGAIN = "pref_ask_again";
    public static final String PREF_DELETE_AFTER_READ = "pref_delete_after_read";
    public static final String PREF_GROUP_POSITION = "pref_group_position";
    public static final String PREF_NO_AD = "pref_no_ad";
    public static final String PREF_NO_AD_FULL = "pref_no_ad_full";
    public static final String PREF_SELECTED_CHART_ID = "pref_selected_chart_id";
    public static final String PRINT_LEGACY_PREFS_NAME = "print_legacy_prefs_name";
    public static final String PRINT_PREFS_NAME = "print_prefs_name";
    public static final String SAVED_ID_KEY = "saved_id_key";
    public static final String SELECTED_ID_KEY = "selected_id_key";
    public static final String SELECTED_ITEMS_KEY = "selected_items_key";
    public static final String SELECT_LANDANO_TAG = "select_landano_tag";
    public static final String SELECT_TAG = "select_tag";
    public static final String STATE_KEY = "state_key";
    public static final String SYMBOL_GROUPS_TITLE = "symbol_groups_title";
    public static final String TAG_CODE_TYPE = "tag_code_type";
    public static final String TAG_MANUFACTURER = "tag_manufacturer";
    public static final String TAG_PICTURE_CROP = "tag_picture_crop";
    public static final String TAG_SELECT_BACKUP = "tag_select_backup";
    public static final String TAG_SELECT_CHART = "tag_select_chart";
    public static final String TAG_SELECT_PICTURE = "tag_select_picture";
    public static final String TITLE = "title";

    private static final String FILE_PROVIDER_AUTHORITY = "de.mitalio.conligata.provider";

    private ChartUtils() {
    }

    // region preferences

    /**
     * Reads a boolean preference. A value stored as text, as list and text preferences keep it,
     * is parsed; a missing or unreadable value gives the default.
     */
    public static boolean getBooleanPreference(final SharedPreferences prefs, final String key, final boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            final String text = prefs.getString(key, null);
            return TextUtils.isEmpty(text) ? defaultValue : Boolean.parseBoolean(text.trim());
        }
    }

    /**
     * Reads an int preference. A value stored as text, as list and text preferences keep it,
     * is parsed; a missing or unreadable value gives the default.
     */
    public static int getIntPreference(final SharedPreferences prefs, final String key, final int defaultValue) {
        try {
            return prefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            try {
                final String text = prefs.getString(key, null);
                return TextUtils.isEmpty(text) ? defaultValue : Integer.parseInt(text.trim());
            } catch (ClassCastException | NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    // endregion

    // region texts and lists

    /**
     * Splits a ';' separated list; null or "" gives {@link #defaults}.
     */
    public static String[] splitOrDefault(final String list) {
        return TextUtils.isEmpty(list) ? defaults : list.split(";");
    }

    /**
     * A file name safe key for the three lists of a symbol and a number, e.g. the background or
     * the count: [1, 2], [3, 4], [0, 1] and -1 give "1-2_3-4_0-1_-1".
     */
    public static String buildKey(final String[] first, final String[] second, final String[] third, final int number) {
        return TextUtils.join("-", first) + "_" + TextUtils.join("-", second) + "_"
                + TextUtils.join("-", third) + "_" + number;
    }

    /**
     * Appends the message to the builder, on a new line, when the condition holds.
     */
    public static void appendError(final Context context, final boolean condition, final int messageId, final StringBuilder messages) {
        if (condition) {
            if (messages.length() > 0) {
                messages.append('\n');
            }
            messages.append(context.getString(messageId));
        }
    }

    // endregion

    // region dates

    /** Date of a time in milliseconds in the default locale; null gives "". */
    public static String formatDate(final Long time) {
        return time == null ? "" : formatDate(new Date(time));
    }

    public static String formatDate(final Date date) {
        return date == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    public static String formatDateTime(final Date date) {
        return date == null ? "" : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
    }

    /**
     * A time in milliseconds stored as text; blank or unreadable text gives null.
     */
    public static Long parseDate(final String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // endregion

    // region pictures and files

    /**
     * Reads only the size and type of an image file; the options hold outWidth, outHeight and
     * outMimeType, with -1 sizes when the file could not be decoded.
     */
    public static BitmapFactory.Options readImageBounds(final String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /** Size of the default display in pixels. */
    public static Point getScreenSize(final Context context) {
        final Point size = new Point();
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * Writes the picture's cached copy into cacheDirName under the picture's own file name, scaled
     * down to the screen as the picture lists do: the screen's sides are swapped unless screen and
     * picture have the same orientation, PNG and WEBP keep their format and every other extension is
     * re-encoded as JPEG.
     */
    public static void cachePicture(final Context context, final String picturePath, final String cacheDirName) throws IOException {
        final File picture = new File(picturePath);
        final String cachePath = new File(cacheDirName, picture.getName()).getAbsolutePath();
        final BitmapFactory.Options options = readImageBounds(picturePath);
        final Point screen = getScreenSize(context);
        final boolean landscape = (screen.x >= screen.y) == (options.outWidth >= options.outHeight);
        final int width = landscape ? screen.x : screen.y;
        final int height = landscape ? screen.y : screen.x;
        final Bitmap.CompressFormat format;
        switch (CodecUtils.extensionOf(picture.getName()).toLowerCase()) {
            case ".png":
                format = Bitmap.CompressFormat.PNG;
                break;
            case ".webp":
                format = Bitmap.CompressFormat.WEBP;
                break;
            default:
                format = Bitmap.CompressFormat.JPEG;
                break;
        }
        FileUtils.resizeImage(picturePath, cachePath, width, height, format);
    }

    /**
     * Shows a file of this app in a viewer of the given type, chosen by the user.
     */
    public static void openFile(final Context context, final String mimeType, final String path, final String name) {
        final Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(path));
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        final Intent chooser = Intent.createChooser(intent, name);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Log.w("ChartUtils", "no viewer for " + mimeType, e);
        }
    }

    // endregion

    // region export destinations

    /**
     * Index of the checked button among device, download, pictures and drive; a missing button
     * is passed as null. 0 when none is checked.
     */
    public static int getSelectedDestination(final CompoundButton... buttons) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] != null && buttons[i].isChecked()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Checks the button at the destination index among device, download, pictures and drive,
     * and unchecks the others; a missing button is passed as null.
     */
    public static void setSelectedDestination(final int destination, final CompoundButton... buttons) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] != null) {
                buttons[i].setChecked(i == destination);
            }
        }
    }

    // endregion

    // region activities

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Hides the soft keyboard of the activity behind the context, if it shows. */
    public static void hideKeyboard(final Context context) {
        final Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        final InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Keeps the activity in its orientation while a dialog shows, so the dialog is not rebuilt. */
    public static void prepareForDialog(final Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /** Undoes {@link #prepareForDialog(Activity)}. */
    public static void restoreAfterDialog(final Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /** Keeps the screen on while a task runs. */
    public static void onTaskStarted(final Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Undoes {@link #onTaskStarted(Activity)}. */
    public static void onTaskFinished(final Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    // endregion

    // region animations

    private static int measureSpec(final int layoutSize, final int parentSize) {
        if (layoutSize == ViewGroup.LayoutParams.MATCH_PARENT && parentSize > 0) {
            return View.MeasureSpec.makeMeasureSpec(parentSize, View.MeasureSpec.EXACTLY);
        }
        if (layoutSize >= 0) {
            return View.MeasureSpec.makeMeasureSpec(layoutSize, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private static int duration(final View view) {
        return view.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * Shows the view and grows it from nothing to its measured height (vertical) or width, laid
     * out with the given width and height (MATCH_PARENT, WRAP_CONTENT or pixels).
     */
    public static void animateSize(final View view, final int width, final int height, final boolean vertical,
                                   final Animation.AnimationListener listener) {
        final View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
        view.measure(measureSpec(width, parent == null ? 0 : parent.getWidth()),
                measureSpec(height, parent == null ? 0 : parent.getHeight()));
        final int target = vertical ? view.getMeasuredHeight() : view.getMeasuredWidth();
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (vertical) {
            layoutParams.width = width;
            layoutParams.height = 0;
        } else {
            layoutParams.width = 0;
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
        view.setVisibility(View.VISIBLE);
        final ResizeAnimation animation = new ResizeAnimation(target, vertical, view);
        animation.setDuration(duration(view));
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * Shrinks the view from its current height (vertical) or width to nothing and then hides it.
     */
    public static void animateVisibility(final View view, final boolean vertical, final Animation.AnimationListener listener) {
        final int start = vertical ? view.getHeight() : view.getWidth();
        final ResizeAnimation animation = new ResizeAnimation(view, start, vertical);
        animation.setDuration(duration(view));
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /** Shows the layout and grows it to its height at the given width (MATCH_PARENT or WRAP_CONTENT). */
    public static void expand(final View view, final int width) {
        animateSize(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true, null);
    }

    /** Shrinks the layout to no height and hides it. */
    public static void collapse(final View view) {
        animateVisibility(view, true, null);
    }

    /** Stops a running show or hide animation, so a new visibility takes effect at once. */
    public static void detachAdView(final View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    // endregion

    // region legend symbols

    /** A chart of one row with the given number of columns, as the legend symbol previews draw it. */
    private static Chart createRow(final int columnCount) {
        final Chart chart = new Chart(App.instance);
        chart.columnCount = columnCount;
        chart.rowCount = 1;
        chart.rowStep = 1;
        chart.initCellMatrix2();
        chart.useDefaultGroup = false;
        return chart;
    }

    /**
     * The cells of a legend's symbol row, one per column from 0 to the highest column given, built
     * as the legend list builds its symbol group: the first symbol of a column sets the cell's type,
     * every border code of that column is added to the cell, and the background is the cells'
     * weight. Only as many entries count as both the symbols and the columns have.
     */
    public static ArrayList<Cell> createLines(final String[] symbols, final String[] borders, final String[] columns, final int background) {
        final ArrayList<Cell> cells = new ArrayList<>();
        final int len = Math.min(symbols.length, columns.length);
        if (len > 0) {
            int maxColumn = 0;
            for (int s = 0; s < len; s++) {
                maxColumn = Math.max(maxColumn, Integer.parseInt(columns[s]));
            }
            final Chart chart = createRow(maxColumn + 1);
            final ArrayList<Byte> tmp = new ArrayList<>();
            int lastColumn = -1;
            Cell currentCell = null;
            for (int s = 0; s < len; s++) {
                final int column = Integer.parseInt(columns[s]);
                if (column != lastColumn) {
                    LegendListFragment.submitSymbols(chart, currentCell, lastColumn, tmp, background);
                    currentCell = chart.cells[0][column];
                    currentCell.setEnabled(true);
                    currentCell.hidden = true;
                    currentCell.setType(CellBorderStyle.fromCode(Byte.parseByte(symbols[s])));
                    lastColumn = column;
                }
                if (s < borders.length) {
                    tmp.add(Byte.parseByte(borders[s]));
                }
            }
            LegendListFragment.submitSymbols(chart, currentCell, lastColumn, tmp, background);
            Collections.addAll(cells, chart.cells[0]);
        }
        return cells;
    }

    /** The cells of a legend's symbol row; see {@link #createLines}. */
    public static ArrayList<Cell> buildSpec(final String[] symbols, final String[] borders, final String[] columns, final int background) {
        return createLines(symbols, borders, columns, background);
    }

    /** A chart of one row holding the given cells in their order, one column each. */
    public static Chart createTable(final ArrayList<Cell> cells) {
        final Chart chart = createRow(cells.size());
        for (int i = 0; i < cells.size(); i++) {
            chart.cells[0][i] = cells.get(i);
        }
        return chart;
    }

    // endregion
}
