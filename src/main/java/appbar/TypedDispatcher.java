/*
 * Holds a kind number and a payload object, and lets the kind decide how the payload is read in
 * each callback. As an inverse-binding listener it copies a view's current text or checked state
 * into a LiveData on the binding's view model. As an insets listener it applies window insets to
 * an app bar or a snackbar through HiddenMembers. toString, describe and addNonBlank treat the
 * payload as a CheckBoxList of strings. Every branch casts the payload without checking, so the
 * kind must match the payload's type.
 */
package appbar;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;

import app.binding.BaseEditBinding;
import app.binding.CheckableEditBinding;
import app.binding.CheckableEditTextBinding;
import app.binding.ContactInfoBinding;
import app.binding.ContentBindingBase;
import app.binding.DateFieldsBinding;
import app.binding.DetailsBinding;
import app.binding.EditTextGridBinding;
import app.binding.FilterListBinding;
import app.binding.FormBinding;
import app.binding.OptionsBinding;
import app.binding.PictureSettingsBinding;
import app.binding.ProductDetailBinding;
import app.binding.RadioGroupBinding;
import app.binding.TextFieldBinding;
import app.chart.editor.CheckBoxList;
import app.crop.Dispatchable;
import app.http.SyncMonitor;
import app.support.HiddenMembers;
import androidx.databinding.InverseBindingListener;
import databinding.CheckBoxTextBinding;
import databinding.QueryRecoveryBinding;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import app.sqlite.DatabaseTable;

import java.lang.reflect.Field;
import java.util.Objects;

import app.binding.adapters.BindingAdapters;

public class TypedDispatcher
        implements OnApplyWindowInsetsListener, Dispatchable, InverseBindingListener {
    /**
     * Each case reads one input from the payload binding and writes it only when both viewModel
     * and its LiveData field are non-null; setValue is LiveData's main-thread setter, so this must
     * run on the main thread.
     */
    @Override
    public final void onChange() {
        switch (kind) {
            // Kinds 13, 11, 10, 14, 15, 7, 8 and 9 copy text through BindingAdapters.getText,
            // while kinds 12, 16, 6 and the default branch copy a checked state as a Boolean.
            case 13:
                TextFieldBinding fb = (TextFieldBinding)payload;
                // name, weight, flag and value are each declared in one case and assigned again in
                // later cases, which works because all cases of a switch share one scope.
                String name = BindingAdapters.getText(fb.valueEdit);
                if (fb.viewModel != null) {
                    MutableLiveData data = fb.viewModel.htmlField;
                    if (data != null) {
                        data.setValue(name);
                    }
                }
                break;
            case 11:
                DateFieldsBinding dfb = (DateFieldsBinding)payload;
                name = BindingAdapters.getText(dfb.thirdEditText);
                if (dfb.viewModel != null) {
                    MutableLiveData data = dfb.viewModel.nameField;
                    if (data != null) {
                        data.setValue(name);
                    }
                }
                break;
            case 10:
                ProductDetailBinding etfb = (ProductDetailBinding)payload;
                String weight = BindingAdapters.getText(etfb.weightInput);
                if (etfb.viewModel != null) {
                    MutableLiveData data = etfb.viewModel.weight;
                    if (data != null) {
                        data.setValue(weight);
                    }
                } break;
            case 14:
                // The payload is cast to PictureSettingsBinding but used through its
                // ContentBindingBase type, so editSecond and viewModel are resolved on that base
                // type.
                ContentBindingBase cbb = (PictureSettingsBinding)payload;
                weight = BindingAdapters.getText(cbb.editSecond);
                if (cbb.viewModel != null) {
                    MutableLiveData data = cbb.viewModel.widthValue;
                    if (data != null) {
                        data.setValue(weight);
                    }
                } break;
            case 12:
                RadioGroupBinding rgb = (RadioGroupBinding)payload;
                boolean flag = rgb.radioThree.isChecked();
                if (rgb.viewModel != null) {
                    MutableLiveData data = rgb.viewModel.flagThird;
                    if (data != null) {
                        data.setValue(flag);
                    }
                } break;
            // Every kind without its own case lands here and needs a QueryRecoveryBinding
            // payload; placing default among the cases does not change matching.
            default:
                CheckBoxTextBinding cbtb = (QueryRecoveryBinding)payload;
                flag = cbtb.secondCheckBox.isChecked();
                if (cbtb.viewModel != null) {
                    MutableLiveData data = cbtb.viewModel.enabled;
                    if (data != null) {
                        data.setValue(flag);
                    }
                } break;
            case 16:
                FilterListBinding flb = (FilterListBinding)payload;
                flag = flb.thirdRadioButton.isChecked();
                if (flb.viewModel != null) {
                    MutableLiveData data = flb.viewModel.checked;
                    if (data != null) {
                        data.setValue(flag);
                    }
                } break;
            case 15:
                OptionsBinding ob = (OptionsBinding)payload;
                weight = BindingAdapters.getText(ob.codeInput);
                if (ob.viewModel != null) {
                    MutableLiveData data = ob.viewModel.scalePercent;
                    if (data != null) {
                        data.setValue(weight);
                    }
                } break;
            case 6:
                DetailsBinding db = (DetailsBinding) payload;
                flag = db.radio5.isChecked();
                if (db.viewModel != null) {
                    MutableLiveData data = db.viewModel.showError;
                    if (data != null) {
                        data.setValue(flag);
                    }
                }
                break;
            case 7:
                ContactInfoBinding cib = (ContactInfoBinding) payload;
                String value = BindingAdapters.getText(cib.fourthField);
                if (cib.viewModel != null) {
                    MutableLiveData data = cib.viewModel.artistPhone;
                    if (data != null) {
                        data.setValue(value);
                    }
                }
                break;
            case 8:
                CheckableEditBinding cb = (CheckableEditBinding) payload;
                value = BindingAdapters.getText(cb.firstEditText);
                if (cb.viewModel != null) {
                    MutableLiveData data = cb.viewModel.htmlField;
                    if (data != null) {
                        data.setValue(value);
                    }
                }
                break;
            case 9:
                // The payload is cast to CheckableEditTextBinding but used as a FormBinding, so
                // secondField and viewModel come from FormBinding.
                FormBinding fmb = (CheckableEditTextBinding) payload;
                value = BindingAdapters.getText(fmb.secondField);
                if (fmb.viewModel != null) {
                    MutableLiveData data = fmb.viewModel.htmlField;
                    if (data != null) {
                        data.setValue(value);
                    }
                }
                break;
        }
    }

    /**
     * Kind 0 applies insets to an AppBarLayout, any other kind to a snackbar; the insets
     * are always returned unchanged.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (kind) {
            case 0:
                AppBarLayout ai = (AppBarLayout)payload;
                // Insets are kept only while the bar fits system windows and null is stored
                // otherwise, so switching fitsSystemWindows also counts as a change.
                WindowInsetsCompat inset = ai.getFitsSystemWindows()
                        ? insets
                        : null;
                // Objects.equals lets a stored null match a null inset, so an unchanged value
                // causes no redraw and no new layout.
                if (!Objects.equals(HiddenMembers.get(ai, AppBarLayout.class, "lastInsets"), inset)) {
                    HiddenMembers.set(ai, AppBarLayout.class, "lastInsets", inset);
                    // Drawing is enabled only when there is a status bar foreground and the top
                    // inset read through getTopInset is above 0; for example, a foreground with a
                    // top inset of 0 still leaves willNotDraw true.
                    ai.setWillNotDraw(!(ai.getStatusBarForeground() != null && (Integer) HiddenMembers.call(ai, AppBarLayout.class, "getTopInset", new Class[0]) > 0));
                    ai.requestLayout();
                }
                break;
            default:
                BaseTransientBottomBar cb = (BaseTransientBottomBar) payload;
                // The bottom, left and right insets are stored before the margins are updated; the
                // top inset is not used.
                HiddenMembers.set(cb, BaseTransientBottomBar.class, "extraBottomMarginWindowInset", insets.getSystemWindowInsetBottom());
                HiddenMembers.set(cb, BaseTransientBottomBar.class, "extraLeftMarginWindowInset", insets.getSystemWindowInsetLeft());
                HiddenMembers.set(cb, BaseTransientBottomBar.class, "extraRightMarginWindowInset", insets.getSystemWindowInsetRight());
                HiddenMembers.call(cb, BaseTransientBottomBar.class, "updateMargins", new Class[0]);
                break;
        }
        return insets;
    }

    /**
     * payload must be a CheckBoxList. Entries ["a", "b"] give "a, b", with DatabaseTable.NEWLINE
     * appended when ln is true.
     */
    public String describe(boolean ln) {
        return TextUtils.join(", ", ((CheckBoxList)payload).toArray()) + (ln ? DatabaseTable.NEWLINE : "");
    }

    @Override
    public final String toString() {
        Object value = payload;
        switch (kind) {
            case 17:
                // Kind 17 is the kind the no-argument constructor sets, and its text ends with the
                // newline.
                return describe(true);
            case 3:
                // Kind 3 expects a reflective Field as the payload.
                return ((Field)value).toString();
            default:
                return super.toString();
        }
    }

    /**
     * The payload must be a SyncMonitor. Entering and leaving its lock also makes writes made
     * earlier under that lock visible to the calling thread.
     */
    public final void syncBarrier() {
        // Waits until no other thread holds the monitor's lock
        synchronized (((SyncMonitor)payload)) {
        }
    }

    /**
     * Produces a kind 17 dispatcher whose payload is a new, empty CheckBoxList, which is the state
     * that describe and addNonBlank expect.
     */
    public TypedDispatcher() {
        kind = 17;
        payload = new CheckBoxList(2);
    }

    public TypedDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /** Selects which behavior applies to {@link #payload}. */
    public int kind;

    /**
     * Final, so the payload's type is settled at construction; kind can still be reassigned, which
     * changes how this same object is cast.
     */
    public final Object payload;

    /**
     * Calls the no-argument constructor first so that the payload is already a CheckBoxList when
     * addNonBlank casts it.
     */
    public TypedDispatcher(String[] init) {
        this();
        addNonBlank(init);
    }

    /**
     * Each string is trimmed and added only if something remains, so [" a ", "  ", "b"] adds "a"
     * and "b". A null element throws at trim, and a null array throws at the loop.
     */
    public final void addNonBlank(String... init) {
        CheckBoxList ll = (CheckBoxList) payload;
        for (String s : init) {
            if ((s = s.trim()).length() > 0) {
                ll.add(s);
            }
        }
    }
}
