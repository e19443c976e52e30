package de.mitalio.conligata.gui.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.print.IPrintDocumentAdapter;
import android.print.IPrintManager;
import android.print.IWriteResultCallback;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;

import androidx.viewpager.widget.ViewPager;
import app.ads2.KnittingChartRenderer;
import app.binding.UnitPickerBinding;
import app.chart.Cell;
import app.chart.editor.KnittingChartFragment;
import brivotix.ChartStepClickItem;
import brivotix.BrivoTixListFragment;
import de.mitalio.conligata.gui.charts.data.legends.data.EditChartLegendActivity;
import de.mitalio.conligata.gui.charts.data.texts.data.EditChartStepActivity;
import ui.charttext.ChartTextMainFragment;
import ui.pager.PagerFragment;
import app.charts.fragments.ChartListFragment;
import app.ui.legend.LegendEditRequest;
import app.ui.legend.LegendListFragment;
import app.task2.BaseTask;
import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import listadapter.ValueItem;

/**
 * The chart jobs through the app's own screens: the charts list's add button and new-chart
 * dialog, the chart editor's tools, touch and save, the list that shows and reopens the chart.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartEditorTest extends ChartScreens {

    /**
     * The charts of this test are removed through the list, and the screens close; App keeps the
     * database and the editor's section for the next test in this JVM.
     */
    @After
    public void removeTheChartsAndCloseTheScreens() throws InterruptedException {
        if (mainScreen.get().currentFragment instanceof ChartListFragment) {
            ChartListFragment list = (ChartListFragment) mainScreen.get().currentFragment;
            for (Object item : new ArrayList<>(list.getAdapter().items)) {
                list.canDeleteItem((BaseListAdapterItem) item);
            }
            for (int i = 0; i < 100 && BaseTask.activeTasks > 0; i++) {
                idle();
                Thread.sleep(50);
            }
        }
        if (editorScreen != null && !editorScreen.get().isDestroyed()) {
            editorScreen.pause().stop().destroy();
        }
        mainScreen.pause().stop().destroy();
        App.dbVersion = -1;
        KnittingChartRenderer.maxTextureSize = 0;
        System.clearProperty("robolectric.createActivityContexts");
    }

    /** The editor's save, then back to the charts list, which gets the editor's result. */
    private ChartListFragment saveAndGoBack(KnittingChartFragment page) throws InterruptedException {
        shadowOf(editorScreen.get()).clickMenuItem(R.id.action_save);
        awaitTrue(() -> page.chart.chartId != null);
        Intent request = editorScreen.get().getIntent();
        editorScreen.pause().stop().destroy();
        mainScreen.start().resume();
        shadowOf(mainScreen.get()).receiveResult(request, Activity.RESULT_OK, null);
        ChartListFragment list = (ChartListFragment) mainScreen.get().currentFragment;
        awaitTrue(() -> list.getAdapter().items.stream()
                .anyMatch(item -> page.chart.chartId.equals(((BaseListAdapterItem) item).itemId)));
        return list;
    }

    /** Saves the chart, goes back to the list and opens the chart again from its row. */
    private KnittingChartFragment saveAndReopen(KnittingChartFragment page) throws Exception {
        ChartListFragment list = saveAndGoBack(page);
        idle();
        itemView(list.getView(), page.chart.chartId).performClick();
        return openEditor(shadowOf(mainScreen.get()).getNextStartedActivity());
    }

    private static KnittingChartFragment chartPage(FragmentManager fm) {
        return page(fm, KnittingChartFragment.class);
    }

    @Test
    public void aNewChartFromTheAddButtonIsSavedAndListed() throws Exception {
        KnittingChartFragment page = newChartInTheEditor("Zopf", "12", "8");
        assertEquals("Zopf", page.chart.getName());
        assertEquals(12, page.chart.columnCount);
        assertEquals(8, page.chart.rowCount);
        // the shown page's actions only: the other pages' menus stay out of the toolbar
        android.view.Menu menu = shadowOf(editorScreen.get()).getOptionsMenu();
        assertEquals(1, java.util.stream.IntStream.range(0, menu.size())
                .filter(i -> menu.getItem(i).getItemId() == R.id.action_save).count());
        ChartListFragment list = saveAndGoBack(page);
        idle();
        assertTrue(shownTexts(list.getView()).stream().anyMatch(text -> text.trim().equals("Zopf")));
    }

    @Test
    public void aReopenedChartSavedUnchangedKeepsItsPlainName() throws Exception {
        KnittingChartFragment chart = newChartInTheEditor("Zopf", "12", "8");
        KnittingChartFragment reopened = saveAndReopen(chart);
        awaitTrue(() -> reopened.chart != null && reopened.chart.chartId != null);
        shadowOf(editorScreen.get()).clickMenuItem(R.id.action_save);
        awaitTrue(() -> BaseTask.activeTasks == 0);
        // the saved chart's name is posted to the toolbar 100 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Zopf", editorScreen.get().getSupportActionBar().getTitle().toString());
        ChartListFragment list = saveAndGoBack(reopened);
        idle();
        assertTrue(shownTexts(list.getView()).stream().anyMatch(text -> text.trim().equals("Zopf")));
    }

    /** The editor's add tool with the big plus, tapped into the first cell. */
    private static void tapTheFirstCell(KnittingChartFragment page) {
        page.getView().findViewById(R.id.cellEditAdd).performClick();
        page.getView().findViewById(R.id.cellPlusBig).performClick();
        long t = SystemClock.uptimeMillis();
        View view = page.chartView;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void aCellSetByTappingIsSaved() throws Exception {
        KnittingChartFragment page = newChartInTheEditor("Zopf", "12", "8");
        assertTrue(page.chart.cells[0][0].isBlank());
        tapTheFirstCell(page);
        assertFalse(page.chart.cells[0][0].isBlank());
        assertTrue(page.chart.cells[0][1].isBlank());
        ChartListFragment list = saveAndGoBack(page);

        // the list's item of the saved chart opens it in the editor
        idle();
        View item = itemView(list.getView(), page.chart.chartId);
        assertNotNull(item);
        item.performClick();
        KnittingChartFragment reopened = openEditor(shadowOf(mainScreen.get()).getNextStartedActivity());
        awaitTrue(() -> reopened.chart != null && reopened.chart.chartId != null);
        assertFalse(reopened.chart.cells[0][0].isBlank());
        assertTrue(reopened.chart.cells[0][1].isBlank());
    }

    /** The chart view drawn into a picture: how many of its pixels have the colour. */
    private static long pixelsOf(View view, int colour) {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        return Arrays.stream(pixels).filter(pixel -> pixel == colour).count();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTappedSymbolIsDrawnInThePenColourOnItsWhiteCell() throws Exception {
        KnittingChartFragment page = newChartInTheEditor("Zopf", "12", "8");
        long before = pixelsOf(page.chartView, Color.BLACK);
        tapTheFirstCell(page);
        Cell cell = page.chart.cells[0][0];
        assertEquals(Color.BLACK, cell.value);
        assertNotEquals(cell.weight, cell.value);
        assertTrue(pixelsOf(page.chartView, Color.BLACK) > before);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aColourChosenForTheSymbolsIsStoredAndDrawn() throws Exception {
        KnittingChartFragment page = newChartInTheEditor("Zopf", "12", "8");
        page.getView().findViewById(R.id.btnColorTile).performClick();
        idle();
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) chooser.findViewById(com.afollestad.materialdialogs.commons.R.id.md_hexInput)).setText("FFC62828");
        chooser.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        tapTheFirstCell(page);
        assertEquals(0xFFC62828, page.chart.cells[0][0].value);
        assertTrue(pixelsOf(page.chartView, 0xFFC62828) > 0);
    }

    @Test
    public void theDescriptionPageShowsTheChartsNameDescriptionWidthAndBorderInTheirFields() throws Exception {
        KnittingChartFragment chart = newChartInTheEditor("Zopf", "12", "8");
        ViewPager pager = page(editorScreen.get().getSupportFragmentManager(), PagerFragment.class).pager;
        pager.setCurrentItem(1);
        idle();
        ((EditText) editorScreen.get().findViewById(R.id.edtDescription)).setText("Mit Zopfmuster");
        UnitPickerBinding fields = (UnitPickerBinding) page(editorScreen.get().getSupportFragmentManager(), ChartTextMainFragment.class).binding;
        fields.primaryInput.setText("50");
        fields.secondaryInput.setText("12");
        // the position radio labelled 2 (centre)
        ((RadioGroup) fields.yesRadio.getParent()).getChildAt(1).performClick();
        pager.setCurrentItem(0);
        idle();
        saveAndReopen(chart);
        page(editorScreen.get().getSupportFragmentManager(), PagerFragment.class).pager.setCurrentItem(1);
        idle();
        View description = page(editorScreen.get().getSupportFragmentManager(), ChartTextMainFragment.class).getView();
        assertEquals("Zopf", ((EditText) description.findViewById(R.id.edtName)).getText().toString());
        assertEquals("Mit Zopfmuster", ((EditText) description.findViewById(R.id.edtDescription)).getText().toString());
        fields = (UnitPickerBinding) page(editorScreen.get().getSupportFragmentManager(), ChartTextMainFragment.class).binding;
        assertEquals("50", fields.primaryInput.getText().toString());
        assertEquals("12", fields.secondaryInput.getText().toString());
        assertEquals(2, chartPage(editorScreen.get().getSupportFragmentManager()).chart.position);
        assertTrue(((RadioButton) ((RadioGroup) fields.yesRadio.getParent()).getChildAt(1)).isChecked());
    }

    @Test
    public void aStepAddedOnTheStepsPageBelongsToTheSavedChart() throws Exception {
        KnittingChartFragment chart = newChartInTheEditor("Zopf", "12", "8");
        saveAndReopen(chart);
        ViewPager pager = page(editorScreen.get().getSupportFragmentManager(), PagerFragment.class).pager;
        pager.setCurrentItem(2);
        idle();
        BrivoTixListFragment steps = page(editorScreen.get().getSupportFragmentManager(), BrivoTixListFragment.class);
        editorScreen.get().findViewById(R.id.fabAdd).performClick();
        idle();
        Intent request = shadowOf(editorScreen.get()).getNextStartedActivity();
        assertNotNull(request);
        assertEquals(EditChartStepActivity.class.getName(), request.getComponent().getClassName());

        // the step editor saves the text step, and the chart's steps page lists it after the result
        ActivityController<EditChartStepActivity> stepScreen = openStepEditor(request);
        ((EditText) stepScreen.get().findViewById(R.id.edtName)).setText("Anschlag");
        ((EditText) stepScreen.get().findViewById(R.id.edtDescription)).setText("Luftmaschen");
        shadowOf(stepScreen.get()).clickMenuItem(R.id.action_done);
        awaitTrue(() -> stepScreen.get().isFinishing());
        stepScreen.pause().stop().destroy();
        editorScreen.start().resume();
        shadowOf(editorScreen.get()).receiveResult(request, Activity.RESULT_OK, null);
        awaitTrue(() -> steps.getAdapter().items.size() == 1);
        idle();
        assertTrue(shownTexts(steps.getView()).stream().anyMatch(text -> text.contains("Anschlag")));

        // the step's row opens it again with its name and description in their own fields
        itemView(steps.getView(), tag -> tag instanceof ChartStepClickItem).performClick();
        ActivityController<EditChartStepActivity> reopened = openStepEditor(shadowOf(editorScreen.get()).getNextStartedActivity());
        awaitTrue(() -> ((EditText) reopened.get().findViewById(R.id.edtName)).getText().toString().equals("Anschlag"));
        assertEquals("Luftmaschen", ((EditText) reopened.get().findViewById(R.id.edtDescription)).getText().toString());

        // deleting the step takes its row off the steps page
        steps.canDeleteItem((BaseListAdapterItem) steps.getAdapter().items.get(0));
        awaitTrue(() -> steps.getAdapter().items.isEmpty());
    }

    /** The step editor the steps page asked for, in front of the chart editor. */
    private ActivityController<EditChartStepActivity> openStepEditor(Intent request) {
        editorScreen.pause();
        ActivityController<EditChartStepActivity> stepScreen =
                Robolectric.buildActivity(EditChartStepActivity.class, request).setup().visible();
        editorScreen.stop();
        idle();
        return stepScreen;
    }

    @Test
    public void aLegendTextEditedFromTheLegendPageIsStoredAndShown() throws Exception {
        KnittingChartFragment chart = newChartInTheEditor("Zopf", "12", "8");
        tapTheFirstCell(chart);
        saveAndReopen(chart);
        page(editorScreen.get().getSupportFragmentManager(), PagerFragment.class).pager.setCurrentItem(3);
        idle();
        LegendListFragment legends = page(editorScreen.get().getSupportFragmentManager(), LegendListFragment.class);
        awaitTrue(() -> legends.getAdapter().items.size() == 1);
        editTheLegendText(legends, "Rechte Masche");
        // the stored text is opened again and changed in place
        editTheLegendText(legends, "Linke Masche & Umschlag");
        assertEquals(1, legends.getAdapter().items.size());
    }

    /** The legend row's editor, its name changed and saved, and the legend page after the result. */
    private void editTheLegendText(LegendListFragment legends, String name) throws InterruptedException {
        idle();
        itemView(legends.getView(), tag -> tag instanceof LegendEditRequest).performClick();
        Intent request = shadowOf(editorScreen.get()).getNextStartedActivity();
        assertNotNull(request);
        assertEquals(EditChartLegendActivity.class.getName(), request.getComponent().getClassName());
        editorScreen.pause();
        ActivityController<EditChartLegendActivity> legendScreen =
                Robolectric.buildActivity(EditChartLegendActivity.class, request).setup().visible();
        editorScreen.stop();
        idle();
        ((EditText) legendScreen.get().findViewById(R.id.edtName)).setText(name);
        shadowOf(legendScreen.get()).clickMenuItem(R.id.action_done);
        awaitTrue(() -> legendScreen.get().isFinishing());
        legendScreen.pause().stop().destroy();
        editorScreen.start().resume();
        shadowOf(editorScreen.get()).receiveResult(request, Activity.RESULT_OK, null);
        awaitTrue(() -> shownTexts(legends.getView()).stream().anyMatch(text -> text.trim().equals(name)));
    }

    @Test
    public void aChartExportedAsPdfIsWrittenAsAPdfFile() throws Exception {
        KnittingChartFragment chart = newChartInTheEditor("Zopf", "12", "8");
        tapTheFirstCell(chart);
        shadowOf(editorScreen.get()).clickMenuItem(R.id.action_export_pdf);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();

        // the file written to the app's exports folder is handed to a viewer
        awaitTrue(() -> shadowOf(editorScreen.get()).peekNextStartedActivity() != null);
        Intent view = shadowOf(editorScreen.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        assertEquals("Zopf.pdf", view.getData().getLastPathSegment());
        byte[] pdf = Files.readAllBytes(new File(editorScreen.get().getDataDir(), "exports/Zopf.pdf").toPath());
        assertEquals("%PDF-", new String(pdf, 0, 5, StandardCharsets.US_ASCII));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aChartExportedAsPngIsWrittenAsAPngFile() throws Exception {
        // a device whose largest texture (512 px) is smaller than the 1024 px picture asked for
        KnittingChartRenderer.maxTextureSize = 512;
        KnittingChartFragment chart = newChartInTheEditor("Zopf", "12", "8");
        tapTheFirstCell(chart);
        shadowOf(editorScreen.get()).clickMenuItem(R.id.action_export_png);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        // the app's folder: Robolectric keeps the public Pictures folder (the default) outside the
        // external storage root that the file provider shares, unlike a device
        dialog.findViewById(R.id.btnDstDevice).performClick();
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();

        // the picture written to the app's exports folder is handed to a viewer
        awaitTrue(() -> shadowOf(editorScreen.get()).peekNextStartedActivity() != null);
        Intent view = shadowOf(editorScreen.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", view.getType());
        assertEquals("Zopf.png", view.getData().getLastPathSegment());
        byte[] png = Files.readAllBytes(new File(editorScreen.get().getDataDir(), "exports/Zopf.png").toPath());
        assertEquals("\u0089PNG\r\n\u001a\n", new String(png, 0, 8, StandardCharsets.ISO_8859_1));

        // the smaller picture holds the whole chart: the numbers of its last row and column are
        // drawn in the picture's lower right quarter
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        int w = picture.getWidth() / 2, h = picture.getHeight() / 2;
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, w, h, w, h);
        int numbers = editorScreen.get().getColor(R.color.colorScale);
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel == numbers));
    }

    /** The system's print service, reached by PrintManager as on a device with printing: it keeps each job's arguments. */
    private final List<Object[]> printJobs = new ArrayList<>();

    /**
     * Printing needs an activity's own context (PrintManager prints only from an activity), which
     * Robolectric gives an activity only when asked to, so the editor is started with one.
     */
    private void installThePrintService() {
        System.setProperty("robolectric.createActivityContexts", "true");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PRINTING, true);
        ShadowServiceManager.addBinderService(Context.PRINT_SERVICE, IPrintManager.class, (IPrintManager) Proxy.newProxyInstance(
                IPrintManager.class.getClassLoader(), new Class<?>[] {IPrintManager.class}, (service, method, args) -> {
                    if (method.getName().equals("print")) {
                        printJobs.add(args);
                    }
                    return null;
                }));
    }

    @Test
    public void aChartPrintedAsAPictureReachesThePrintService() throws Exception {
        installThePrintService();
        KnittingChartFragment chart = newChartInTheEditor("Zopf", "12", "8");
        tapTheFirstCell(chart);
        shadowOf(editorScreen.get()).clickMenuItem(R.id.action_print_picture);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();

        // the chart's picture, written as PNG, is handed to the print service as a landscape bitmap job
        awaitTrue(() -> printJobs.size() == 1);
        assertEquals(editorScreen.get().getString(R.string.app_name) + ": Zopf.png", printJobs.get(0)[0]);
        assertFalse(((PrintAttributes) printJobs.get(0)[2]).getMediaSize().isPortrait());
        byte[] png = Files.readAllBytes(new File(editorScreen.get().getDataDir(), "exports/Zopf.png").toPath());
        assertEquals("\u0089PNG\r\n\u001a\n", new String(png, 0, 8, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void aChartPrintedAsADocumentHandsItsPdfToThePrintService() throws Exception {
        installThePrintService();
        KnittingChartFragment chart = newChartInTheEditor("Zopf", "12", "8");
        tapTheFirstCell(chart);
        shadowOf(editorScreen.get()).clickMenuItem(R.id.action_print_document);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();

        // the print service has the job write the document, which is the chart's PDF
        awaitTrue(() -> printJobs.size() == 1);
        assertEquals(editorScreen.get().getString(R.string.app_name) + ": Zopf.pdf", printJobs.get(0)[0]);
        File printed = new File(editorScreen.get().getCacheDir(), "printed.pdf");
        ((IPrintDocumentAdapter) printJobs.get(0)[1]).write(new PageRange[] {PageRange.ALL_PAGES},
                ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY),
                (IWriteResultCallback) Proxy.newProxyInstance(IWriteResultCallback.class.getClassLoader(),
                        new Class<?>[] {IWriteResultCallback.class}, (callback, method, args) -> null), 1);
        idle();
        byte[] pdf = Files.readAllBytes(printed.toPath());
        assertEquals("%PDF-", new String(pdf, 0, 5, StandardCharsets.US_ASCII));
    }

    private static View itemView(View view, Long chartId) {
        return itemView(view, tag -> tag instanceof ValueItem && chartId.equals(((ValueItem) tag).value));
    }

    private static View itemView(View view, Predicate<Object> tagged) {
        if (tagged.test(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = itemView(group.getChildAt(i), tagged);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
