/*
 * Turns a root view and a layout resource id into the binding object for that layout. A static
 * table maps each known layout id to a case number from 1 to 33. getDataBinder switches on that
 * number, checks that the view's tag names the expected layout file, and returns the matching
 * binding; for some layouts a landscape tag selects a different binding class. Most cases pass the
 * view to a binding constructor, while a few build the binding here by mapping child views,
 * setting all dirty flags, clearing tags, attaching the binding to the view and invalidating it.
 * collectDependencies lists the library modules' mappers, which the data binding framework also
 * consults.
 */
package de.mitalio.conligata;

import app.alias.ColumnAliasHelper;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.binding.util.BindingUtils;

import app.core.DispatchAdapter;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

import databinding.ActivityEditBinding;
import app.binding.BrandMastheadModelImpl;
import app.binding.CardItemBinding;
import app.binding.CheckableEditAltBinding;
import app.binding.CheckableEditBinding;
import app.binding.CheckableEditTextBinding;
import app.binding.CheckableItemBinding;
import app.binding.ContactInfoBinding;
import app.binding.CropBinding;
import app.binding.DateFieldsBinding;
import app.binding.DetailsBinding;
import app.binding.DrawerActivityBinding;
import app.binding.EditFieldBinding;
import app.binding.EditorTextBinding;
import app.binding.ExpenseEntryBinding;
import app.binding.FileDetailItemBinding;
import app.binding.FilterListBinding;
import app.binding.ImageScrollBinding;
import app.binding.ItemBinding;
import app.binding.KeyboardEditorBinding;
import app.binding.ReceivingItemBindingImpl;
import app.binding.MirrorSymbolsBinding;
import app.binding.NameTextOptionsBinding;
import app.binding.NearbyPartnersBinding;
import app.binding.NearbyReceivingBinding;
import app.binding.OptionsBinding;
import app.binding.PictureSettingsBinding;
import app.binding.ProductDetailBinding;
import app.binding.ProductEditBinding;
import app.binding.ProductFormBinding;
import app.binding.RadioGroupBinding;
import app.binding.SearchBarBinding;
import app.binding.TabBinding;
import app.binding.TabPagerBinding;
import app.binding.TextFieldBinding;
import app.binding.UnitPickerBinding;

import de.mitalio.conligata.gui.controls.AppViewPager;
import de.mitalio.conligata.gui.controls.ChartKnittingViewPager;
import de.mitalio.conligata.gui.controls.editor.KptEditText;
import de.mitalio.conligata.gui.controls.widget.KptToolbar;

import java.util.ArrayList;
import java.util.List;

import listeners.IndexedListener;

/**
 * The data binding framework calls getDataBinder with an inflated root view and the layout id it
 * was inflated from.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are R.layout resource ids and values are the case numbers used by getDataBinder's
     * switch; the capacity of 33 equals the number of entries put below, so the array does not
     * need to grow.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(33);

    static {
        // Case numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and
        // getDataBinder treats 0 as a layout not handled here. Each number must match its case
        // label; renumbering one side without the other sends a layout to the wrong binding.
        layoutIds.put(R.layout.activity_edit, 1);
        layoutIds.put(R.layout.activity_main, 2);
        layoutIds.put(R.layout.dlg_chart_copy, 3);
        layoutIds.put(R.layout.dlg_chart_legend_text_selected, 4);
        layoutIds.put(R.layout.dlg_import_artist_query, 5);
        layoutIds.put(R.layout.dlg_nearby_send, 6);
        layoutIds.put(R.layout.dlg_nearby_send_chart, 7);
        layoutIds.put(R.layout.fragment_brand_info, 8);
        layoutIds.put(R.layout.fragment_brand_legal_notice, 9);
        layoutIds.put(R.layout.fragment_brand_masthead, 10);
        layoutIds.put(R.layout.fragment_chart_legend_text, 11);
        layoutIds.put(R.layout.fragment_chart_text_main, 12);
        layoutIds.put(R.layout.fragment_chart_text_step, 13);
        layoutIds.put(R.layout.fragment_material, 14);
        layoutIds.put(R.layout.fragment_material_code, 15);
        layoutIds.put(R.layout.fragment_material_intake, 16);
        layoutIds.put(R.layout.fragment_material_usage, 17);
        layoutIds.put(R.layout.fragment_nearby_receiving, 18);
        layoutIds.put(R.layout.fragment_landano, 19);
        layoutIds.put(R.layout.fragment_landano_picture, 20);
        layoutIds.put(R.layout.fragment_landano_picture_text, 21);
        layoutIds.put(R.layout.fragment_pager, 22);
        layoutIds.put(R.layout.fragment_pager_chart_knitting, 23);
        layoutIds.put(R.layout.fragment_pattern_cover_picture, 24);
        layoutIds.put(R.layout.fragment_pattern_step, 25);
        layoutIds.put(R.layout.fragment_pattern_step_chart, 26);
        layoutIds.put(R.layout.fragment_pattern_step_picture, 27);
        layoutIds.put(R.layout.fragment_pattern_text, 28);
        layoutIds.put(R.layout.fragment_picture_crop, 29);
        layoutIds.put(R.layout.fragment_picture_man, 30);
        layoutIds.put(R.layout.list_item_nearby_receiving, 31);
        layoutIds.put(R.layout.list_item_picture, 32);
        layoutIds.put(R.layout.nearby_inc_head, 33);
    }

    /**
     * Each call returns a new list holding the eight mappers of the base adapters library and the
     * de.mitalio modules; the initial capacity of 8 equals the number of adds.
     */
    @Override
    public final List collectDependencies() {
        List
            result = new ArrayList(8);
        result.add(new androidx.databinding.library.
          baseAdapters.DataBinderMapperImpl());
        result.add(new de.mitalio.conligatalib.DataBinderMapperImpl());
        result.add(new de.mitalio.db.DataBinderMapperImpl());
        result.add(new de.mitalio.mdbarcodelib.DataBinderMapperImpl());
        result.add(new de.mitalio.mdjson.DataBinderMapperImpl());
        result.add(new de.mitalio.mdnearby.DataBinderMapperImpl());
        result.add(new de.mitalio.mdstoragelib.DataBinderMapperImpl());
        result.add(new de.mitalio.mdtoolslib.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(
      View view, int layoutId) {
        // For example, R.layout.activity_main yields 2 and enters the drawer case, while a layout
        // id that is not in the table yields 0, skips the switch and falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The plain view tag must hold the layout path string, so a view inflated without one
            // fails here before any case runs.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException
                  ("view must have a tag");
            }
            switch(localizedLayoutId) {
            // Single-variant cases such as this one pass the view to the binding's one-argument
            // constructor and throw for any other tag.
            case  1:
                // Tags have the form folder/name_0, so this matches only the default layout
                // folder; any other variant of activity_edit falls through to the exception below.
                if ("layout/activity_edit_0".equals(tag)) {
                    return new ActivityEditBinding
                      (view);
                }
                // The message includes the received tag, so a mismatched inflation can be traced
                // from the exception alone.
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for activity_edit is " +
                  "invalid. Received: ", tag));
            case  2:
                if ("layout/activity_main_0".equals(tag)) {
                    // The slot count of 3 must cover the highest index read below: 0 is the
                    // drawer, 1 the included content view and 2 the navigation view.
                    Object[] bindings = BindingUtils.mapBindings
                      (view, 3, null, DrawerActivityBinding.sViewsWithIds);
                    DrawerLayout drawerLayout = (DrawerLayout) bindings[0];
                    // cast only checks the view type
                    NavigationView navigationView = (NavigationView) bindings[2];
                    DrawerActivityBinding binding = new DrawerActivityBinding
                      (null, view, drawerLayout);
                    // Setting every bit of the dirty mask marks all bound fields as changed, so
                    // the first rebind processes each of them.
                    binding.mDirtyFlags = -1L;
                    // The drawer's plain tag is cleared, and the binding itself is kept under the
                    // R.id.dataBinding key further down.
                    binding.drawerLayout.setTag(null);
                    // The content slot can be null; in that case the toolbar check is skipped and
                    // the binding is still returned.
                    Object content = bindings[1];
                    if (content != null) {
                        View contentView = (View) content;
                        View found = null;
                        // Only direct children are searched, each with findViewById over its own
                        // subtree, and the first hit ends the loop. If the content view is not a
                        // ViewGroup, found stays null and the check below throws.
                        if (contentView instanceof ViewGroup) {
                            ViewGroup group = (ViewGroup) contentView;
                            int childCount = group.getChildCount();
                            for (int index = 0; index < childCount; index++) {
                                View child = group.getChildAt(index).findViewById(R.id.toolbar);
                                if (child != null) {
                                    found = child;
                                    break;
                                }
                            }
                        }
                        // the included content layout must contain the toolbar
                        if ((KptToolbar) found == null) {
                            // The message carries the full resource name of the toolbar id, looked
                            // up through the content view's resources.
                            throw new NullPointerException("Missing required view with ID: "
                              .concat(contentView.getResources().getResourceName(R.id.toolbar)));
                        }
                        // cast only checks the view type
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) contentView;
                    }
                    // The binding is attached to the root view under the R.id.dataBinding key,
                    // which is separate from the plain tag checked above.
                    view.setTag(R.id.dataBinding, binding);
                    // This is called last, after every field and tag has been set, so the
                    // requested rebind sees a fully built binding.
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for activity_main is " +
                  "invalid. Received: ", tag));
            case  3:
                if ("layout/dlg_chart_copy_0".equals(tag)) {
                    return new MirrorSymbolsBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for dlg_chart_copy is " +
                  "invalid. Received: ", tag));
            case  4:
                // This layout has two variants: the default folder tag yields
                // NameTextOptionsBinding and the layout-land tag yields DetailsBinding. Callers
                // must therefore not assume a single binding class for this layout.
                if ("layout/dlg_chart_legend_text_selected_0".equals(tag)) {
                    return new NameTextOptionsBinding
                      (view);
                }
                if ("layout-land/dlg_chart_legend_text_selected_0".equals(tag)) {
                    return new DetailsBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for dlg_chart_legend_text_selected is " +
                  "invalid. Received: ", tag));
            case  5:
                if ("layout/dlg_import_artist_query_0".equals(tag)) {
                    return new CheckableItemBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for dlg_import_artist_query is " +
                  "invalid. Received: ", tag));
            case  6:
                if ("layout/dlg_nearby_send_0".equals(tag)) {
                    return new NearbyPartnersBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for dlg_nearby_send is " +
                  "invalid. Received: ", tag));
            case  7:
                if ("layout/dlg_nearby_send_chart_0".equals(tag)) {
                    return new ItemBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for dlg_nearby_send_chart is " +
                  "invalid. Received: ", tag));
            case  8:
                if ("layout/fragment_brand_info_0".equals(tag)) {
                    return new ContactInfoBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_brand_info is " +
                  "invalid. Received: ", tag));
            case  9:
                if ("layout/fragment_brand_legal_notice_0".equals(tag)) {
                    // Two slots are mapped, the card view at 0 and the edit text at 1, and no id
                    // lookup table is passed.
                    Object[] bindings = BindingUtils.mapBindings
                      (view, 2, null, null);
                    CardView cardView = (CardView) bindings[0];
                    KptEditText editText = (KptEditText) bindings[1];
                    SearchBarBinding binding = new SearchBarBinding
                      (null, view, cardView, editText);
                    // The listener is created with this binding as its target and is assigned
                    // before the dirty flags and invalidation, so it is already in place for the
                    // first rebind.
                    binding.textListener = new DispatchAdapter(12, binding);
                    binding.dirtyFlags = -1L;
                    // The plain tags of both child views are cleared only after the binding has
                    // taken them as fields.
                    binding.card.setTag(null);
                    binding.editText.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_brand_legal_notice is " +
                  "invalid. Received: ", tag));
            case  10:
                // This case is built the same way as the legal notice case, but with
                // BrandMastheadModelImpl and an IndexedListener assigned to textAttrChanged.
                if ("layout/fragment_brand_masthead_0".equals(tag)) {
                    Object[] bindings = BindingUtils.mapBindings
                      (view, 2, null, null);
                    CardView cardView = (CardView) bindings[0];
                    KptEditText editText = (KptEditText) bindings[1];
                    BrandMastheadModelImpl binding = new BrandMastheadModelImpl
                      (null, view, cardView, editText);
                    binding.textAttrChanged = new IndexedListener(7, binding);
                    binding.dirtyFlags = -1L;
                    binding.card.setTag(null);
                    binding.editText.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_brand_masthead is " +
                  "invalid. Received: ", tag));
            case  11:
                if ("layout/fragment_chart_legend_text_0".equals(tag)) {
                    return new CheckableEditBinding
                      (view);
                }
                // The layout-land tag selects CheckableEditAltBinding in place of
                // CheckableEditBinding.
                if ("layout-land/fragment_chart_legend_text_0".equals(tag)) {
                    return new CheckableEditAltBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_chart_legend_text is " +
                  "invalid. Received: ", tag));
            case  12:
                if ("layout/fragment_chart_text_main_0".equals(tag)) {
                    return new UnitPickerBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_chart_text_main is " +
                  "invalid. Received: ", tag));
            case  13:
                if ("layout/fragment_chart_text_step_0".equals(tag)) {
                    return new CheckableEditTextBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_chart_text_step is " +
                  "invalid. Received: ", tag));
            case  14:
                if ("layout/fragment_material_0".equals(tag)) {
                    return new ProductDetailBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_material is " +
                  "invalid. Received: ", tag));
            case  15:
                if ("layout/fragment_material_code_0".equals(tag)) {
                    return new ProductEditBinding
                      (view);
                }
                // The layout-land tag selects ProductFormBinding in place of ProductEditBinding.
                if ("layout-land/fragment_material_code_0".equals(tag)) {
                    return new ProductFormBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_material_code is " +
                  "invalid. Received: ", tag));
            case  16:
                if ("layout/fragment_material_intake_0".equals(tag)) {
                    return new ExpenseEntryBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_material_intake is " +
                  "invalid. Received: ", tag));
            case  17:
                if ("layout/fragment_material_usage_0".equals(tag)) {
                    return new KeyboardEditorBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_material_usage is " +
                  "invalid. Received: ", tag));
            case  18:
                if ("layout/fragment_nearby_receiving_0".equals(tag)) {
                    return new NearbyReceivingBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_nearby_receiving is " +
                  "invalid. Received: ", tag));
            case  19:
                if ("layout/fragment_landano_0".equals(tag)) {
                    return new DateFieldsBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_landano is " +
                  "invalid. Received: ", tag));
            case  20:
                if ("layout/fragment_landano_picture_0".equals(tag)) {
                    return new ImageScrollBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_landano_picture is " +
                  "invalid. Received: ", tag));
            case  21:
                if ("layout/fragment_landano_picture_text_0".equals(tag)) {
                    return new EditFieldBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_landano_picture_text is " +
                  "invalid. Received: ", tag));
            case  22:
                if ("layout/fragment_pager_0".equals(tag)) {
                    // Two slots are mapped, the pager at 0 and the tab layout at 1, with
                    // TabBinding.idToIndex passed as the id table.
                    Object[] bindings = BindingUtils.mapBindings
                      (view, 2, null, TabBinding.idToIndex);
                    AppViewPager viewPager = (AppViewPager) bindings[0];
                    TabLayout tabLayout = (TabLayout) bindings[1];
                    TabBinding binding = new TabBinding
                      (null, view, viewPager, tabLayout);
                    // All dirty bits are set, and then only the pager's plain tag is cleared; the
                    // tab layout keeps its tag.
                    binding.dirtyFlags = -1L;
                    ((AppViewPager) binding.checkBox).setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_pager is " +
                  "invalid. Received: ", tag));
            case  23:
                if ("layout/fragment_pager_chart_knitting_0".equals(tag)) {
                    // This case has the same shape as fragment_pager, using ChartKnittingViewPager
                    // and TabPagerBinding.tabIdMap.
                    Object[] bindings = BindingUtils.mapBindings
                      (view, 2, null, TabPagerBinding.tabIdMap);
                    ChartKnittingViewPager viewPager = (ChartKnittingViewPager) bindings[0];
                    TabLayout tabLayout = (TabLayout) bindings[1];
                    TabPagerBinding binding = new TabPagerBinding
                      (null, view, viewPager, tabLayout);
                    binding.dirtyFlags = -1L;
                    ((ChartKnittingViewPager) binding.checkBox).setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_pager_chart_knitting is " +
                  "invalid. Received: ", tag));
            case  24:
                if ("layout/fragment_pattern_cover_picture_0".equals(tag)) {
                    return new RadioGroupBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_pattern_cover_picture is " +
                  "invalid. Received: ", tag));
            case  25:
                if ("layout/fragment_pattern_step_0".equals(tag)) {
                    return new TextFieldBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_pattern_step is " +
                  "invalid. Received: ", tag));
            case  26:
                if ("layout/fragment_pattern_step_chart_0".equals(tag)) {
                    return new PictureSettingsBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_pattern_step_chart is " +
                  "invalid. Received: ", tag));
            case  27:
                if ("layout/fragment_pattern_step_picture_0".equals(tag)) {
                    return new OptionsBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_pattern_step_picture is " +
                  "invalid. Received: ", tag));
            case  28:
                if ("layout/fragment_pattern_text_0".equals(tag)) {
                    return new EditorTextBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_pattern_text is " +
                  "invalid. Received: ", tag));
            case  29:
                if ("layout/fragment_picture_crop_0".equals(tag)) {
                    // Only one slot is mapped, so index 0 is read straight from the returned
                    // array.
                    CropImageView cropImageView = (CropImageView) BindingUtils.mapBindings
                      (view, 1, null, null)[0];
                    CropBinding binding = new CropBinding
                      (null, view, cropImageView);
                    // As in the other built cases, the dirty flags are set and the tag is cleared
                    // before the binding is attached and invalidated.
                    binding.dirtyFlags = -1L;
                    binding.cropImageView.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_picture_crop is " +
                  "invalid. Received: ", tag));
            case  30:
                if ("layout/fragment_picture_man_0".equals(tag)) {
                    return new FilterListBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for fragment_picture_man is " +
                  "invalid. Received: ", tag));
            case  31:
                if ("layout/list_item_nearby_receiving_0".equals(tag)) {
                    return new ReceivingItemBindingImpl
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for list_item_nearby_receiving is " +
                  "invalid. Received: ", tag));
            case  32:
                if ("layout/list_item_picture_0".equals(tag)) {
                    return new FileDetailItemBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for list_item_picture is " +
                  "invalid. Received: ", tag));
            case  33:
                if ("layout/nearby_inc_head_0".equals(tag)) {
                    return new CardItemBinding
                      (view);
                }
                throw new IllegalArgumentException
                  (ColumnAliasHelper.concat("The tag for nearby_inc_head is " +
                  "invalid. Received: ", tag));
            }
        }
        // Null signals that this mapper does not handle the layout id.
        return null;
    }

    /**
     * The array overload only validates: it returns null on every path, and it throws only when a
     * known layout's first view has no tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(View[] views,
      int layoutId) {
        // This check comes first so that views[0] below cannot go out of bounds on an empty array.
        if (views.length == 0) {
            return null;
        }
        // The lookup is the same as in the single-view overload, and an unknown id skips the tag
        // check.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

}
