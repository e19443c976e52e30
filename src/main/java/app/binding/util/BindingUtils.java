package app.binding.util;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers of the binding classes: finding the bound views of an inflated layout and unboxing
 * live data values that may be null.
 */
public final class BindingUtils {

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout";

    private BindingUtils() {
    }

    /**
     * Collects the views of a layout into an array of numBindings slots: the root tagged
     * "layout/name_N" and views tagged "binding_N" go to slot N, and views whose id is a key of
     * viewsWithIds (may be null) go to the slot it maps to. Views inside an included layout, whose
     * root is tagged "layout/...", belong to that layout's binding and are left out; includes
     * (may be null) describes those layouts, and their slots stay empty.
     */
    public static Object[] mapBindings(final View root, final int numBindings, final Object includes,
                                       final SparseIntArray viewsWithIds) {
        final Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        bindIncludes(root, bindings, (androidx.databinding.ViewDataBinding.IncludedLayouts) includes);
        return bindings;
    }

    private static void mapBindings(final View view, final Object[] bindings, final SparseIntArray viewsWithIds,
                                    final boolean isRoot) {
        final Object tag = view.getTag();
        final String tagText = tag instanceof String ? (String) tag : null;
        boolean mapped = false;
        if (tagText != null && tagText.startsWith(LAYOUT_TAG_PREFIX)) {
            if (!isRoot) {
                return;
            }
            final int underscore = tagText.lastIndexOf('_');
            final int index = underscore > 0 ? parseIndex(tagText, underscore + 1) : -1;
            if (index >= 0 && index < bindings.length) {
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                mapped = true;
            }
        } else if (tagText != null && tagText.startsWith(BINDING_TAG_PREFIX)) {
            final int index = parseIndex(tagText, BINDING_TAG_PREFIX.length());
            if (index >= 0 && index < bindings.length) {
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                mapped = true;
            }
        }
        if (!mapped && viewsWithIds != null) {
            final int id = view.getId();
            if (id > 0) {
                final int index = viewsWithIds.get(id, -1);
                if (index >= 0 && index < bindings.length && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /**
     * Binds each included layout that includes names (its root tagged "layout/name_0") into its
     * slot, through the app's binding mapper.
     */
    private static void bindIncludes(final View view, final Object[] bindings,
                                     final androidx.databinding.ViewDataBinding.IncludedLayouts includes) {
        if (includes == null || !(view instanceof ViewGroup)) {
            return;
        }
        final ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            final Object tag = child.getTag();
            boolean bound = false;
            for (int b = 0; b < includes.layouts.length && tag instanceof String; b++) {
                for (int j = 0; includes.layouts[b] != null && j < includes.layouts[b].length; j++) {
                    if (tag.equals(LAYOUT_TAG_PREFIX + "/" + includes.layouts[b][j] + "_0")) {
                        bindings[includes.indexes[b][j]] = androidx.databinding.DataBindingUtil.mapper
                                .getDataBinder(child, includes.layoutIds[b][j]);
                        bound = true;
                    }
                }
            }
            if (!bound) {
                bindIncludes(child, bindings, includes);
            }
        }
    }

    /** The number at the end of a tag from start on; -1 when there is none. */
    private static int parseIndex(final String tag, final int start) {
        if (start >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            final char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /** null gives false. */
    public static boolean safeUnbox(final Boolean value) {
        return value != null && value;
    }

    /** null gives 0. */
    public static int safeUnbox(final Integer value) {
        return value == null ? 0 : value;
    }
}
