package artist.export;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.style.ImageSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import de.mitalio.conligata.R;

import app.brandinfo.BrandInfoFragment;
import app.brandinfo.BrandLegalNoticeFragment;
import app.brandinfo.BrandMastheadFragment;
import app.camera.ColumnFormatter;
import app.fragments.ControllerHolder;
import app.fragments.PhotoFragment;
import app.materials.MaterialUsageListFragment;
import app.pattern2.PatternCoverPictureFragment;
import app.pattern2.PatternTextFragment;
import app.steps.PatternChartStepFragment;
import app.steps.PatternPictureStepFragment;
import app.steps.PatternTextStepFragment;
import app.ui.landano.LandanoEditFragment;
import app.ui.landano.PelviLorListFragment;
import soltano.SoltaNoListFragment;
import ui.pager.AbstractFragmentPagerAdapter;
import ui.pager.SelectablePagerAdapter;

/**
 * Three pages of a record; type picks which. 0 a brand: info, masthead, legal notice. 1 a needlework: properties,
 * pictures, usages. 2 a pattern: description, cover picture, working steps. 3 a working step:
 * text, picture, chart. Page indexes equal the fragment ids used with findFragment.
 * ArtistExportFragment (type 0, as ArtistPagerAdapter), LandanoExportFragment (1),
 * ExportPdfFragment (2) and PatternFragment (3, as PatternPagerAdapter) all build this one class.
 */
public final class ExportPagerAdapter extends SelectablePagerAdapter {
    public final ImageSpan[] icons = new ImageSpan[3];
    public final int type;

    public ExportPagerAdapter(final FragmentActivity activity, final FragmentManager fragmentManager,
                              final Bundle args, final ControllerHolder controllerHolder, final int type) {
        super(activity, fragmentManager, args, controllerHolder);
        this.type = type;
    }

    private static final int[][] TITLES = {
            {R.string.lbl_brand_info, R.string.lbl_masthead, R.string.lbl_legal_info},
            {R.string.lbl_properties, R.string.lbl_landano_pictures, R.string.lbl_usage},
            {R.string.lbl_description, R.string.lbl_cover_picture, R.string.lbl_working_steps},
            {R.string.lbl_text, R.string.lbl_picture, R.string.lbl_chart}};

    private static final int[][] ICONS = {
            {R.drawable.ic_description_white, R.drawable.ic_description_white, R.drawable.ic_description_white},
            {R.drawable.ic_description_white, R.drawable.ic_camera_white, R.drawable.ic_output_tab},
            {R.drawable.ic_description_white, R.drawable.ic_camera_white, R.drawable.ic_legend_white},
            {R.drawable.ic_description_white, R.drawable.ic_camera_white, R.drawable.ic_chart_tab}};

    @Override
    public final CharSequence getPageTitle(int i) {
        if (i < 0 || i > 2) {
            return null;
        }
        final Context context = this.context;
        if (icons[i] == null) {
            icons[i] = AbstractFragmentPagerAdapter.createIconSpan(context, ICONS[type][i]);
        }
        return AbstractFragmentPagerAdapter.buildTitle(context, icons[i], TITLES[type][i]);
    }

    @Override
    public final int getPageCount() {
        return 3;
    }

    @Override
    public final int getSelectedIndex() {
        return 3;
    }

    /**
     * A needlework opens on its pictures and a pattern on its working steps; the others on page 0.
     */
    @Override
    public final int getDefaultIndex() {
        return type == 1 ? 1 : type == 2 ? 2 : 0;
    }

    /**
     * Fragments restored from saved state did not pass through createFragment, so they get the
     * controller holder and the selection listener here.
     */
    @Override
    public final void restoreState(final Parcelable state, final ClassLoader loader) {
        super.restoreState(state, loader);
        for (long id = 0L; id < 3L; id++) {
            attach(findFragment(id));
        }
    }

    @Override
    public final Fragment createFragment(int index) {
        final Fragment fragment;
        switch (type * 3 + index) {
            case 0: fragment = new BrandInfoFragment(); break;
            case 1: fragment = new BrandMastheadFragment(); break;
            case 2: fragment = new BrandLegalNoticeFragment(); break;
            case 3: fragment = new LandanoEditFragment(); break;
            case 4: fragment = new PelviLorListFragment(); break;
            case 5: fragment = MaterialUsageListFragment.newInstance(
                    (Long) selectionSource.getController().changes.getValue(), "nwk"); break;
            case 6: fragment = new PatternTextFragment(); break;
            case 7: fragment = new PatternCoverPictureFragment(); break;
            case 8: fragment = new SoltaNoListFragment(); break;
            case 9: fragment = new PatternTextStepFragment(); break;
            case 10: fragment = new PatternPictureStepFragment(); break;
            case 11: fragment = new PatternChartStepFragment(); break;
            default:
                // Only indexes 0 to 2 are valid, matching getPageCount.
                throw new IllegalArgumentException(ColumnFormatter.format("getItem: position ", index, " is not supported"));
        }
        attach(fragment);
        return fragment;
    }

    private void attach(final Fragment fragment) {
        final ControllerHolder model = selectionSource;
        if (fragment instanceof PhotoFragment) {
            ((PhotoFragment) fragment).controllerRef = model;
        } else if (fragment instanceof PelviLorListFragment) {
            ((PelviLorListFragment) fragment).landanoHolder = model;
            ((PelviLorListFragment) fragment).selectionListener = this;
        } else if (fragment instanceof MaterialUsageListFragment) {
            ((MaterialUsageListFragment) fragment).viewModel = model;
            ((MaterialUsageListFragment) fragment).selectionListener = this;
        } else if (fragment instanceof SoltaNoListFragment) {
            ((SoltaNoListFragment) fragment).adapter2 = model;
            ((SoltaNoListFragment) fragment).selectionListener = this;
        }
    }
}
