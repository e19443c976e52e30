package de.mitalio.conligata.gui.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.chart.editor.KnittingChartFragment;
import de.mitalio.conligata.App;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;

/**
 * The charts list and the chart editor as the chart tests drive them: a fresh start on the list,
 * a new chart from its add button, the editor it starts, and waiting for the app's tasks.
 */
abstract class ChartScreens {

    ActivityController<MainActivity> mainScreen;
    ActivityController<EditChartActivity> editorScreen;

    /**
     * A fresh process starts on the charts list (the last section is kept in App between tests in
     * one JVM) with the manifest's providers created, as Android does before the app starts, and no
     * FileProvider roots kept in its static cache from an earlier test's data folder.
     */
    @Before
    public void startInAFreshProcess() throws Exception {
        App.dbVersion = -1;
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("de.mitalio.conligata.com.squareup.picasso").close();
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the app's background task has delivered, at most 5 s. */
    static void awaitTrue(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the editor the way the screen asked for, and returns its chart page. */
    KnittingChartFragment openEditor(Intent request) {
        assertNotNull(request);
        assertEquals(EditChartActivity.class.getName(), request.getComponent().getClassName());
        mainScreen.pause();
        editorScreen = Robolectric.buildActivity(EditChartActivity.class, request).setup().visible();
        mainScreen.stop();
        idle();
        KnittingChartFragment page = page(editorScreen.get().getSupportFragmentManager(), KnittingChartFragment.class);
        assertNotNull(page);
        return page;
    }

    /** The charts list's add button, the new-chart dialog filled in and confirmed, the editor it starts. */
    KnittingChartFragment newChartInTheEditor(String name, String width, String height) {
        MainActivity main = mainScreen.get();
        main.findViewById(R.id.fabAdd).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edtChartName)).setText(name);
        ((EditText) dialog.findViewById(R.id.edtChartWidth)).setText(width);
        ((EditText) dialog.findViewById(R.id.edtChartHeight)).setText(height);
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        return openEditor(shadowOf(main).getNextStartedActivity());
    }

    static <T> T page(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = page(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(shownTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
