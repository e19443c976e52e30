/*
 * Edit text that acts as its own selection action-mode callback and switches that menu between two
 * item sets. onCreateActionMode adds the font-style items, and updateMenuVisibility shows the
 * standard edit items plus an entry item in MODE_NORMAL, or the styling items in MODE_STYLING.
 * onActionItemClicked either changes currentMode and refreshes the menu, or edits spans over the
 * current selection. A parent callback registered with setParentCallback sees every callback first
 * and is cleared when the action mode ends.
 */
package de.mitalio.conligata.gui.controls.editor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;

import app.editor.ActionModeListener;
import app.editor.EditLongClickListener;
import app.editor.ParentCallbackTarget;

import de.mitalio.conligata.R;

import ui.text.BaseHtmlEditText;

/**
 * Edit text whose selection action mode can switch between the normal text actions and a font styling menu.
 */
public class KptEditText extends BaseHtmlEditText implements ParentCallbackTarget {

    /**
     * currentMode decides which item set is visible, and go back returns to defaultMode. Neither
     * is reset in onDestroyActionMode, so the next action mode opens in the last mode used.
     */
    public int defaultMode = MODE_NORMAL;
    public int currentMode = MODE_NORMAL;

    public final static int MODE_NORMAL = 1;
    public final static int MODE_STYLING = 2;
    public ActionModeListener actionModeListener = null;
    /**
     * Holds the action mode from onCreateActionMode and is set back to null in
     * onDestroyActionMode.
     */
    public ActionMode actionMode = null;
    /**
     * Gets each action-mode callback before this class handles it, and is cleared when the action
     * mode is destroyed.
     */
    public ActionMode.Callback parentCallback;
    public final EditLongClickListener longClickListener;

    public KptEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // The override below ignores its argument and always installs this listener, so the call
        // here only works because the field is set first.
        longClickListener = new EditLongClickListener(this);
        setOnLongClickListener(longClickListener);
    }

    @Override
    public final boolean onCreateActionMode(ActionMode me, Menu menu) {

        actionMode = me;

        // The parent adds its items before the font menu is inflated into the same menu.
        if (parentCallback != null) {
            parentCallback.onCreateActionMode(me, menu);
        }

        me.getMenuInflater().inflate(R.menu.text_font_style, menu);

        // Forcing always-show puts these items in the action bar rather than the overflow. Items
        // missing from the menu are skipped.
        setShowAsAction(R.id.action_text_entry, menu);
        setShowAsAction(R.id.action_text_font_style_bold, menu);
        setShowAsAction(R.id.action_text_font_style_italic, menu);
        setShowAsAction(R.id.action_text_font_style_underline, menu);
        setShowAsAction(R.id.action_text_font_larger, menu);
        setShowAsAction(R.id.action_text_font_smaller, menu);
        setShowAsAction(R.id.action_text_font_superscript, menu);
        setShowAsAction(R.id.action_text_font_subscript, menu);
        setShowAsAction(R.id.action_text_go_back, menu);

        // Hides the set that does not match currentMode.
        updateMenuVisibility(menu);

        return true;
    }

    public static void setShowAsAction(int resId, Menu menu) {
        final MenuItem menuItem = menu.findItem(resId);
        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public final void setOnLongClickListener(final View.OnLongClickListener l) {
        super.setOnLongClickListener(longClickListener);
    }

    public final void setActionModeListener(ActionModeListener listener) {
        actionModeListener = listener;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode me, MenuItem item) {
        // A click the parent handles is not processed here.
        if ((parentCallback != null) && (parentCallback.onActionItemClicked(me, item))) {
            return true;
        }
        Menu menu = me.getMenu();
        switch (item.getItemId()) {
            case R.id.action_text_entry:
                currentMode = MODE_STYLING;
                updateMenuVisibility(menu);
                return true;
            case R.id.action_text_font_larger:
                // The two factors are exact inverses, so 1.1 × 10/11 returns to 1.0 after one
                // larger and one smaller step.
                changeFontSize(1.1f);
                return true;
            case R.id.action_text_font_smaller:
                changeFontSize((float) 10 / (float) 11);
                return true;
            case R.id.action_text_font_style_bold:
                toggleStyleSpan(Typeface.BOLD);
                return true;
            case R.id.action_text_font_style_italic:
                toggleStyleSpan(Typeface.ITALIC);
                return true;
            // Each underline span overlapping the selection is removed whole, even where it
            // extends past the selection. Only when there are none is a new span added over the
            // selection.
            case R.id.action_text_font_style_underline: {
                Editable str = getText();
                if (str != null) {
                    final int selStart = getSelectionStart();
                    final int selEnd = getSelectionEnd();
                    UnderlineSpan[] spans = str.getSpans(selStart, selEnd, UnderlineSpan.class);
                    if (spans.length > 0) {
                        for (UnderlineSpan span : spans) {
                            str.removeSpan(span);
                        }
                        return true;
                    }
                    else {
                        str.setSpan(new UnderlineSpan(), selStart, selEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        return true;
                    }
                }
            }
            return true;
            // Subscript and superscript are kept exclusive: adding subscript first removes
            // overlapping superscript spans, and the superscript case does the reverse.
            case R.id.action_text_font_subscript: {
                Editable str = getText();
                if (str != null) {
                    final int selStart = getSelectionStart();
                    final int selEnd = getSelectionEnd();
                    SubscriptSpan[] spans = str.getSpans(selStart, selEnd, SubscriptSpan.class);
                    if (spans.length > 0) {
                        for (SubscriptSpan span : spans) {
                            str.removeSpan(span);
                        }
                        return true;
                    }
                    else {
                        SuperscriptSpan[] superscript = str.getSpans(selStart, selEnd, SuperscriptSpan.class);
                        for (SuperscriptSpan superscriptSpan : superscript) {
                            str.removeSpan(superscriptSpan);
                        }

                        str.setSpan(new SubscriptSpan(), selStart, selEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    return true;
                }
            }
            return true;
            case R.id.action_text_font_superscript: {
                Editable str = getText();
                if (str != null) {
                    final int selStart = getSelectionStart();
                    final int selEnd = getSelectionEnd();
                    SuperscriptSpan[] spans = str.getSpans(selStart, selEnd, SuperscriptSpan.class);
                    if (spans.length > 0) {
                        for (SuperscriptSpan span : spans) {
                            str.removeSpan(span);
                        }
                        return true;
                    }
                    else {
                        SubscriptSpan[] subscript = str.getSpans(selStart, selEnd, SubscriptSpan.class);
                        for (SubscriptSpan ss : subscript) {
                            str.removeSpan(ss);
                        }

                        str.setSpan(new SuperscriptSpan(), selStart, selEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    return true;
                }
            }
            return true;
            // Only styling mode is left, going to defaultMode. In any other mode the menu is just
            // refreshed.
            case R.id.action_text_go_back:
                if (currentMode == MODE_STYLING) {
                    currentMode = defaultMode;
                }
                updateMenuVisibility(menu);
                return true;
            default:
        }
        // Items not matched above report not handled.
        return false;
    }

    /**
     * The new factor is the product of the click factor and every overlapping size span, and those
     * spans are replaced by one span on the selection. Example: an existing 1.1 span plus larger
     * gives 1.21. Exclusive flags mean text typed at the edges does not take the new size.
     */
    public final void changeFontSize(float change) {
        Editable str = getText();
        if (str != null) {
            final int selStart = getSelectionStart();
            final int selEnd = getSelectionEnd();
            final RelativeSizeSpan[] spans = str.getSpans(selStart, selEnd,
                    RelativeSizeSpan.class);
            float factor = change;
            for (RelativeSizeSpan span : spans) {
                factor *= span.getSizeChange();
                str.removeSpan(span);
            }

            str.setSpan(new RelativeSizeSpan(factor), selStart, selEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Only spans with exactly the same style value are removed, so a BOLD_ITALIC span is not
     * removed by the bold toggle. A new span is added only when nothing was removed.
     */
    public final void toggleStyleSpan(int style) {
        Editable str = getText();
        if (str != null) {
            int removed = 0;
            final int selStart = getSelectionStart();
            final int selEnd = getSelectionEnd();
            StyleSpan[] spans = str.getSpans(selStart, selEnd, StyleSpan.class);
            for (StyleSpan span : spans) {
                if (span.getStyle() == style) {
                    str.removeSpan(span);
                    removed++;
                }
            }

            if (removed == 0) {
                str.setSpan(new StyleSpan(style), selStart, selEnd,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Go back shows in styling mode when defaultMode is MODE_NORMAL. Otherwise it shows only for a
     * currentMode other than both constants.
     */
    public final void updateMenuVisibility(Menu menu) {
        boolean visible = (currentMode == MODE_NORMAL);

        MenuItem menuItem = menu.findItem(android.R.id.selectAll);

        if (menuItem != null) {
            menuItem.setVisible(visible);
        }

        menuItem = menu.findItem(android.R.id.cut);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }

        menuItem = menu.findItem(android.R.id.copy);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }

        menuItem = menu.findItem(android.R.id.paste);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }

        menuItem = menu.findItem(R.id.action_text_entry);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }

        visible = (currentMode == MODE_STYLING);

        menuItem = menu.findItem(R.id.action_text_font_style_bold);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }

        menuItem = menu.findItem(R.id.action_text_font_style_italic);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }

        menuItem = menu.findItem(R.id.action_text_font_style_underline);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }

        menuItem = menu.findItem(R.id.action_text_font_larger);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }

        menuItem = menu.findItem(R.id.action_text_font_smaller);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }

        menuItem = menu.findItem(R.id.action_text_font_superscript);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }

        menuItem = menu.findItem(R.id.action_text_font_subscript);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }

        if (defaultMode == MODE_NORMAL) {
            visible = (currentMode != MODE_NORMAL);
        }
        else {
            visible = (currentMode != MODE_NORMAL) && (currentMode != MODE_STYLING);
        }

        menuItem = menu.findItem(R.id.action_text_go_back);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }
    }

    @Override
    public final void onDestroyActionMode(ActionMode me) {
        // The parent is notified before it is cleared, so a later action mode does not reach it
        // unless setParentCallback is called again.
        if (parentCallback != null) {
            parentCallback.onDestroyActionMode(me);
        }
        actionMode = null;
        this.parentCallback = null;
        setText(getText());
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode me, Menu menu) {
        // Always returns true after the parent has prepared the menu.
        if (parentCallback != null) {
            parentCallback.onPrepareActionMode(me, menu);
        }
        return true;
    }

    @Override
    public final void setParentCallback(ActionMode.Callback modeCallback) {
        this.parentCallback = modeCallback;
    }

}
