package de.mitalio.conligata.gui.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.chart.editor.KnittingChartFragment;
import de.mitalio.conligata.App;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;

/** The chart jobs through the app's own screens: the list's add button, the new-chart dialog, the editor. */
@RunWith(RobolectricTestRunner.class)
public class ChartEditorTest {

    private static EditChartActivity editor;

    /**
     * A fresh process starts on the charts list (the last section is kept in App between tests in
     * one JVM) with the manifest's providers created, as Android does before the app starts.
     */
    @Before
    public void startInAFreshProcess() {
        App.dbVersion = -1;
        Robolectric.setupContentProvider(PicassoProvider.class, "de.mitalio.conligata.com.squareup.picasso");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The charts list's add button, the new-chart dialog filled in and confirmed, the editor it starts. */
    private static KnittingChartFragment newChartInTheEditor(String name, String width, String height) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.fabAdd).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edtChartName)).setText(name);
        ((EditText) dialog.findViewById(R.id.edtChartWidth)).setText(width);
        ((EditText) dialog.findViewById(R.id.edtChartHeight)).setText(height);
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EditChartActivity.class.getName(), next.getComponent().getClassName());
        editor = Robolectric.buildActivity(EditChartActivity.class, next).setup().visible().get();
        idle();
        KnittingChartFragment page = chartPage(editor.getSupportFragmentManager());
        assertNotNull(page);
        return page;
    }

    private static KnittingChartFragment chartPage(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof KnittingChartFragment) {
                return (KnittingChartFragment) f;
            }
            KnittingChartFragment inner = chartPage(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void theAddButtonsNewChartOpensTheEditorWithItsNameAndSize() {
        KnittingChartFragment page = newChartInTheEditor("Zopf", "12", "8");
        assertEquals("Zopf", page.chart.getName());
        assertEquals(12, page.chart.columnCount);
        assertEquals(8, page.chart.rowCount);
    }

    @Test
    public void aTapWithAChosenSymbolSetsTheCell() {
        KnittingChartFragment page = newChartInTheEditor("Zopf", "12", "8");
        assertTrue(page.chart.cells[0][0].isBlank());
        page.getView().findViewById(R.id.cellEditAdd).performClick();
        page.getView().findViewById(R.id.cellPlusBig).performClick();
        long t = SystemClock.uptimeMillis();
        View view = page.chartView;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertFalse(page.chart.cells[0][0].isBlank());
        assertTrue(page.chart.cells[0][1].isBlank());
        shadowOf(editor).clickMenuItem(R.id.action_save);
        for (int i = 0; i < 60 && page.chart.chartId == null; i++) {
            idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { }
        }
        System.out.println("ATT " + page.isAdded() + " " + chartPage(editor.getSupportFragmentManager()));
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " id " + page.chart.chartId);
    }
}
