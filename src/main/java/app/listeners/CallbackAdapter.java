/*
 * Serves as one implementation of several Android and Gson callbacks plus a byte encoder, where
 * the object passed at construction decides which callback can be used. onChange copies a widget's
 * current text or checked state from a data binding into a view model's LiveData, and the value in
 * kind picks which binding is read. The other callbacks ignore kind and cast target directly:
 * construct builds an empty EnumSet for a Gson type, perform carries out a swipe dismiss, and
 * onApplyWindowInsets pads a navigation drawer's menu. The constructor that takes an EncodingStep
 * walks a chain of steps backwards, emits codeword bytes, randomizes and pads them, and leaves the
 * resulting byte[] in target.
 */
package app.listeners;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import app.binding.ContactInfoBinding;
import app.binding.EditorTextBinding;
import app.binding.ExpenseEntryBinding;
import app.binding.FileDetailItemBinding;
import app.binding.KeyboardEditorBinding;
import app.binding.NameTextOptionsBinding;
import app.binding.OptionsBinding;
import app.binding.PictureSettingsBinding;
import app.binding.ProductEditBinding;
import app.binding.adapters.BindingAdapters;
import app.counter.CounterViewModel;
import app.fragments.DocumentViewModel;
import app.legend3.LegendEditViewModel;
import app.pattern.viewmodel.PatternSettingsViewModel;
import app.pattern3.PatternViewModel;
import app.productcode.ProductCodeViewModel;
import app.usage.UsageViewModel;
import app.viewmodel2.AppViewModel;
import artist.export.ArtistViewModel;
import databinding.CheckBoxItemBinding;
import intake.IntakeViewModel;
import binding.DetailTextBinding;
import binding.DetailTextBindingImpl;
import binding.EntryBinding;
import binding.EntryBindingImpl;
import binding.FormBinding;
import binding.FormBindingImpl;
import binding.FormSecondaryRowBinding;
import binding.FormSecondaryRowBindingImpl;

import androidx.databinding.InverseBindingListener;

import app.choicemodel.ChoiceViewModel;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.navigation.NavigationView;

import app.choice.ChoiceBinding;
import app.choice.ChoiceBindingImpl;

import detail.DetailViewModel;

import eci.EciTextInput;

import encoding.EncodingInput;
import encoding.EncodingRules;
import encoding.EncodingStep;

import entry.EntryViewModel;

import com.google.gson.internal.ObjectConstructor;



import form.FormViewModel;

import androidx.core.graphics.Insets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.WeakHashMap;

import com.google.gson.JsonIOException;

import com.google.android.material.internal.NavigationMenuPresenter;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import app.support.HiddenMembers;



import enums.Ordinals;





/**
 * Shared implementation of several callbacks; {@link #kind} selects what {@link #target} is.
 */
public final class CallbackAdapter implements AccessibilityViewCommand, OnApplyWindowInsetsListener, ObjectConstructor, InverseBindingListener {
    /**
     * Read only by onChange, which handles the values 7 to 20 by name and sends every other value
     * to the ChoiceBinding branch; the encoding constructor sets 6.
     */
    public final int kind;
    /**
     * The required type depends on the callback that runs: a binding for onChange, a Type for
     * construct, a SwipeDismissBehavior for perform, a layout that is both a
     * ScrimInsetsFrameLayout and a NavigationView for onApplyWindowInsets, and a
     * BaseTransientBottomBar for onDismiss. Any other type throws ClassCastException; the encoding
     * constructor stores its byte[] result here.
     */
    public final Object target;

    /**
     * Stores both values as given, without checks, so a kind that doesn't match the target only
     * fails when a callback casts it.
     */
    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Inserts the bytes at the front of the list, keeping their order, and returns how many were added. */
    public static int prepend(byte[] bytes, ArrayList list) {
        // Going from the last byte to the first and inserting each at index 0 keeps the original
        // order: {1,2} prepended to [9] gives [2,9] and then [1,2,9]. An empty array adds nothing
        // and returns 0, and each insert shifts the whole list.
        for (int i = bytes.length - 1; i >= 0; i--) {
            list.add(0, Byte.valueOf(bytes[i]));
        }
        return bytes.length;
    }

    /**
     * Hides the view only while it still has a parent, then calls dispatchDismiss on the target
     * through HiddenMembers with the int argument 0.
     */
    public final void onDismiss(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        HiddenMembers.call(target, BaseTransientBottomBar.class, "dispatchDismiss", new Class[]{int.class}, 0);
    }

    @Override
    public final void onChange() {
        int kind = this.kind;
        Object target = this.target;
        // Every case casts target to the binding it expects, so a kind paired with the wrong
        // binding throws ClassCastException here.
        switch (kind) {
            case 7:
                {
                    NameTextOptionsBinding binding = (NameTextOptionsBinding) target;
                    boolean checked = binding.nameOptionB.isChecked();
                    LegendEditViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        MutableLiveData state = viewModel.isLoading;
                        if (state != null) {
                            state.setValue(checked);
                        }
                    }
                    return;
                }
            case 8:
                {
                    ContactInfoBinding binding = (ContactInfoBinding) target;
                    String text = BindingAdapters.getText(binding.fifthField);
                    ArtistViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        MutableLiveData state = viewModel.artistEmail;
                        if (state != null) {
                            state.setValue(text);
                        }
                    }
                    return;
                }
            case 9:
                {
                    // The cast is to the Impl class, so the target must be that concrete binding
                    // and not just any FormBinding.
                    FormBinding binding = (FormBindingImpl) target;
                    String text = BindingAdapters.getText(binding.input);
                    FormViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        MutableLiveData state = viewModel.primaryText;
                        if (state != null) {
                            state.setValue(text);
                        }
                    }
                    return;
                }
            case 10:
                {
                    EntryBinding binding = (EntryBindingImpl) target;
                    String text = BindingAdapters.getText(binding.input);
                    EntryViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        MutableLiveData state = viewModel.entryText;
                        if (state != null) {
                            state.setValue(text);
                        }
                    }
                    return;
                }
            case 11:
                {
                    ProductEditBinding binding = (ProductEditBinding) target;
                    String text = BindingAdapters.getText(binding.nameEdit);
                    ProductCodeViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        MutableLiveData state = viewModel.matchCount;
                        if (state != null) {
                            state.setValue(text);
                        }
                    }
                    return;
                }
            case 12:
                {
                    ExpenseEntryBinding binding = (ExpenseEntryBinding) target;
                    String text = BindingAdapters.getText(binding.codeInput);
                    IntakeViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        MutableLiveData state = viewModel.colorNumber;
                        if (state != null) {
                            state.setValue(text);
                        }
                    }
                    return;
                }
            case 13:
                {
                    KeyboardEditorBinding binding = (KeyboardEditorBinding) target;
                    String text = BindingAdapters.getText(binding.thirdField);
                    UsageViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        MutableLiveData state = viewModel.htmlField;
                        if (state != null) {
                            state.setValue(text);
                        }
                    }
                    return;
                }
            case 14:
                {
                    FormSecondaryRowBinding binding = (FormSecondaryRowBindingImpl) target;
                    String text = BindingAdapters.getText(binding.input);
                    FormViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        MutableLiveData state = viewModel.secondaryText;
                        if (state != null) {
                            state.setValue(text);
                        }
                    }
                    return;
                }
            case 15:
                {
                    DetailTextBinding binding = (DetailTextBindingImpl) target;
                    String text = BindingAdapters.getText(binding.input);
                    DetailViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        MutableLiveData state = viewModel.detailText;
                        if (state != null) {
                            state.setValue(text);
                        }
                    }
                    return;
                }
            case 16:
                {
                    PictureSettingsBinding binding = (PictureSettingsBinding) target;
                    boolean checked = binding.radioFirst.isChecked();
                    PatternViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        MutableLiveData state = viewModel.centerSelected;
                        if (state != null) {
                            state.setValue(checked);
                        }
                    }
                    return;
                }
            case 17:
                {
                    OptionsBinding binding = (OptionsBinding) target;
                    boolean checked = binding.optionOne.isChecked();
                    PatternSettingsViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        MutableLiveData state = viewModel.flagFirst;
                        if (state != null) {
                            state.setValue(checked);
                        }
                    }
                    return;
                }
            case 18:
                {
                    // EditFieldBinding hands its second input (the name) through the same id.
                    if (target instanceof app.binding.EditFieldBinding) {
                        app.binding.EditFieldBinding fields = (app.binding.EditFieldBinding) target;
                        if (fields.viewModel != null) {
                            // Unlike the other cases, this one does not check nameField for null
                            // before calling setValue.
                            fields.viewModel.nameField.setValue(BindingAdapters.getText(fields.secondInput));
                        }
                        return;
                    }
                    // Any target that is not an EditFieldBinding must be an EditorTextBinding, or
                    // this cast throws.
                    EditorTextBinding binding = (EditorTextBinding) target;
                    String text = BindingAdapters.getText(binding.nameInput);
                    DocumentViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        MutableLiveData state = viewModel.htmlField;
                        if (state != null) {
                            state.setValue(text);
                        }
                    }
                    return;
                }
            case 19:
                {
                    FileDetailItemBinding binding = (FileDetailItemBinding) target;
                    boolean checked = binding.checkBox.isChecked();
                    CounterViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        MutableLiveData state = viewModel.isSelectionMode;
                        if (state != null) {
                            state.setValue(checked);
                        }
                    }
                    return;
                }
            case 20:
                {
                    CheckBoxItemBinding binding = (CheckBoxItemBinding) target;
                    boolean checked = ((AppCompatCheckBox) binding.checkBox).isChecked();
                    AppViewModel viewModel = (AppViewModel) (Object) binding.tabLayout;
                    if (viewModel != null) {
                        MutableLiveData state = viewModel.busyState;
                        if (state != null) {
                            state.setValue(checked);
                        }
                    }
                    return;
                }
            default:
                {
                    // Reached for kind values below 7 or above 20, including the 6 set by the
                    // encoding constructor, so such an adapter fails this cast unless its target
                    // is a ChoiceBindingImpl.
                    ChoiceBinding binding = (ChoiceBindingImpl) target;
                    boolean checked = binding.checkBox.isChecked();
                    ChoiceViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        MutableLiveData state = viewModel.choiceChecked;
                        if (state != null) {
                            state.setValue(checked);
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public final Object construct() {
        Type type = (Type) target;
        if (!(type instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        // Only the first argument is read, since EnumSet takes exactly one.
        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(elementType instanceof Class)) {
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        return EnumSet.noneOf((Class) elementType);
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        if (behavior.canSwipeDismissView(view)) {
            boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int direction = (Integer) HiddenMembers.get(behavior, SwipeDismissBehavior.class, "swipeDirection");
            // Direction 0 in right-to-left layout, or 1 in left-to-right layout, moves the view
            // left. Every other pairing moves it right, so a 300-pixel view with direction 0 in
            // left-to-right layout moves +300.
            ViewCompat.offsetLeftAndRight(view, direction == 0 && rtl || direction == 1 && !rtl ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0F);
            SwipeDismissBehavior.OnDismissListener listener = behavior.getListener();
            if (listener != null) {
                listener.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        ScrimInsetsFrameLayout layout = (ScrimInsetsFrameLayout) target;
        // The Rect is created lazily, so the set call below never meets null.
        if (HiddenMembers.get(layout, ScrimInsetsFrameLayout.class, "insets") == null) {
            HiddenMembers.set(layout, ScrimInsetsFrameLayout.class, "insets", new Rect());
        }
        ((Rect) HiddenMembers.get(layout, ScrimInsetsFrameLayout.class, "insets")).set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // This cast needs the same target to also be a NavigationView.
        NavigationMenuPresenter presenter = (NavigationMenuPresenter) HiddenMembers.get((NavigationView) layout, NavigationView.class, "presenter");
        int top = insets.getSystemWindowInsetTop();
        // Compares the cached top inset with the new one so the padding is recomputed only on a
        // change; the cache is updated first.
        if ((Integer) HiddenMembers.get(presenter, NavigationMenuPresenter.class, "paddingTopDefault") != top) {
            HiddenMembers.set(presenter, NavigationMenuPresenter.class, "paddingTopDefault", top);
            // The menu gets no top padding when the header has children or the presenter is not
            // behind the status bar. Otherwise it gets the inset, so a top inset of 63 with an
            // empty header behind the status bar gives 63.
            int paddingTop = ((android.view.ViewGroup) HiddenMembers.get(presenter, NavigationMenuPresenter.class, "headerLayout")).getChildCount() > 0 || !presenter.isBehindStatusBar() ? 0 : top;
            View menuView = (View) HiddenMembers.get(presenter, NavigationMenuPresenter.class, "menuView");
            menuView.setPadding(0, paddingTop, 0, menuView.getPaddingBottom());
        }
        View menuView = (View) HiddenMembers.get(presenter, NavigationMenuPresenter.class, "menuView");
        // Keeps the current top padding, zeroes left and right, and always sets the bottom padding
        // to the bottom inset.
        menuView.setPadding(0, menuView.getPaddingTop(), 0, insets.getSystemWindowInsetBottom());
        ViewCompat.dispatchApplyWindowInsets((View) HiddenMembers.get(presenter, NavigationMenuPresenter.class, "headerLayout"), insets);
        // Drawing is skipped when all insets are zero or when the layout has no insetForeground to
        // paint.
        layout.setWillNotDraw(insets.getSystemWindowInsets().equals(Insets.NONE) || HiddenMembers.get(layout, ScrimInsetsFrameLayout.class, "insetForeground") == null);
        layout.postInvalidateOnAnimation();
        return insets.consumeSystemWindowInsets();
    }

    /** Builds the encoded codewords for the chain of steps ending in the given one. */
    public CallbackAdapter(EncodingStep solution) {
        // 6 is not one of the kinds that onChange names, so calling onChange on this object falls
        // to its default branch.
        kind = 6;
        EncodingInput input = solution.input;
        // Bytes are collected front-first. randomizePositions records the list size just after
        // each length prefix, and randomizeLengths records the matching field size.
        ArrayList list = new ArrayList<>();
        ArrayList randomizePositions = new ArrayList<>();
        ArrayList randomizeLengths = new ArrayList<>();
        int solutionMode = solution.mode;
        // When the final step's mode is 2, 3 or 4 and endMode() is not 1, one 254 is inserted
        // first and size starts at 1. Because everything later goes in front of it, that byte ends
        // up last.
        int size = solutionMode != 2 && solutionMode != 3 && solutionMode != 4 || solution.endMode() == 1
                ? 0
                : prepend(EncodingStep.singleByte(254), list);
        EncodingStep previous;
        // the chain is walked backwards, so every part is put in front of the ones already collected
        for (EncodingStep current = solution; current != null; current = previous) {
            int currentMode = current.mode;
            // The branches below switch on this ordinal of the mode, obtained through Ordinals,
            // not on the raw mode.
            int modeIndex = Ordinals.ordinal(currentMode);
            int length = current.length;
            int position = current.fromPosition;
            EciTextInput text = current.input;
            byte[] data;
            if (modeIndex == 0) {
                if (text.isEci(position)) {
                    // For an ECI position, this emits 241 followed by eciValue + 1.
                    data = EncodingStep.twoBytes(241, text.eciValue(position) + 1);
                } else if (!EncodingRules.isExtendedAscii(text.charAt(position), text.fnc1)) {
                    if (length == 2) {
                        // two digits share one codeword
                        int tens = (text.charAt(position) - 48) * 10;
                        position++;
                        data = EncodingStep.singleByte(text.charAt(position) + tens + 82);
                    } else if (text.isFnc1(position)) {
                        data = EncodingStep.singleByte(232);
                    } else {
                        // A single character becomes its value plus one, so 'A' (65) gives 66.
                        data = EncodingStep.singleByte(text.charAt(position) + 1);
                    }
                } else {
                    // An extended character becomes 235 followed by its value minus 127, so 200
                    // gives 235, 73.
                    data = EncodingStep.twoBytes(235, text.charAt(position) - 127);
                }
            } else if (modeIndex == 1) {
                data = current.c40OrTextBytes(text.fnc1, true);
            } else if (modeIndex == 2) {
                data = current.c40OrTextBytes(text.fnc1, false);
            } else if (modeIndex == 3) {
                // Each group of three characters yields two bytes. Integer division drops any
                // remainder, so a length of 7 gives 4 bytes covering 6 characters.
                int count = length / 3 * 2;
                data = new byte[count];
                for (int i = 0; i < count; i += 2) {
                    // Maps byte index i to the start of its character group: for i = 2, start is
                    // position + 3.
                    int start = i / 2 * 3 + position;
                    EncodingStep.packTriplet(data, i, EncodingStep.tripletValue(text.charAt(start)),
                            EncodingStep.tripletValue(text.charAt(start + 1)),
                            EncodingStep.tripletValue(text.charAt(start + 2)));
                }
            } else if (modeIndex == 4) {
                // four 6-bit values are packed into three bytes
                int thirds = (int) Math.ceil(length / 4.0);
                data = new byte[thirds * 3];
                // The last character index of this step, clamped so it never passes the end of the
                // input values.
                int end = Math.min(length + position - 1, text.values.length - 1);
                for (int i = 0; i < thirds; i += 3) {
                    int[] values = new int[4];
                    for (int j = 0; j < 4; j++) {
                        if (position <= end) {
                            values[j] = text.charAt(position) & 0x3f;
                            position++;
                        } else {
                            // The first slot after the end gets 31, and any later slot gets 0.
                            values[j] = position == end + 1 ? 31 : 0;
                            position++;
                        }
                    }
                    // Four 6-bit values make 24 bits: 1,2,3,4 give 0x420C4, which is split into
                    // the bytes 0x04, 0x20 and 0xC4.
                    int packed = values[0] << 18 | values[1] << 12 | values[2] << 6 | values[3];
                    data[i] = (byte) (packed >> 16 & 0xff);
                    data[i + 1] = (byte) (packed >> 8 & 0xff);
                    data[i + 2] = (byte) (packed & 0xff);
                }
            } else {
                // Mode index 5 copies one character as a byte, and any higher index emits nothing.
                data = modeIndex != 5 ? new byte[0] : EncodingStep.singleByte(text.charAt(position));
            }
            // size adds up the bytes of consecutive steps in the same mode, so a length prefix
            // covers the whole run.
            size = prepend(data, list) + size;
            previous = current.previous;
            // The run of this mode starts here, so it is closed: a length prefix is added for mode
            // 6, latch bytes go in front, and size is reset.
            if (previous == null || previous.mode != currentMode) {
                if (currentMode == 6) {
                    // base 256 fields are preceded by their length
                    if (size <= 249) {
                        list.add(0, Byte.valueOf((byte) size));
                        size++;
                    } else {
                        list.add(0, Byte.valueOf((byte) (size % 250)));
                        list.add(0, Byte.valueOf((byte) (size / 250 + 249)));
                        size += 2;
                    }
                    // The recorded size is the number of bytes from this prefix to the end of the
                    // list. Later prepends do not change that number, so the start can be found
                    // later from the final size.
                    randomizePositions.add(Integer.valueOf(list.size()));
                    randomizeLengths.add(Integer.valueOf(size));
                }
                // The latch depends on the previous step's mode index together with the current
                // mode.
                int previousIndex = Ordinals.ordinal(current.previousMode());
                byte[] latch;
                latchBytes: {
                    if (previousIndex != 0) {
                        if (previousIndex == 1 || previousIndex == 2 || previousIndex == 3) {
                            if (currentMode != current.previousMode()) {
                                // Leaving modes 1 to 3 for a different mode emits 254, plus a
                                // second byte for each target mode except 0. Staying in the same
                                // mode emits nothing.
                                switch (Ordinals.ordinal(currentMode)) {
                                    case 0:
                                        latch = EncodingStep.singleByte(254);
                                        break;
                                    case 1:
                                        latch = EncodingStep.twoBytes(254, 230);
                                        break;
                                    case 2:
                                        latch = EncodingStep.twoBytes(254, 239);
                                        break;
                                    case 3:
                                        latch = EncodingStep.twoBytes(254, 238);
                                        break;
                                    case 4:
                                        latch = EncodingStep.twoBytes(254, 240);
                                        break;
                                    case 5:
                                        latch = EncodingStep.twoBytes(254, 231);
                                        break;
                                    default:
                                        latch = new byte[0];
                                        break;
                                }
                                break latchBytes;
                            }
                            latch = new byte[0];
                            break latchBytes;
                        }
                        if (previousIndex == 4 || previousIndex != 5) {
                            latch = new byte[0];
                            break latchBytes;
                        }
                    }
                    // Reached only when the previous index is 0 or 5. Each target index from 1 to
                    // 5 gets one latch byte, and any other index gets none.
                    int targetIndex = Ordinals.ordinal(currentMode);
                    if (targetIndex == 1) {
                        latch = EncodingStep.singleByte(230);
                    } else if (targetIndex == 2) {
                        latch = EncodingStep.singleByte(239);
                    } else if (targetIndex == 3) {
                        latch = EncodingStep.singleByte(238);
                    } else if (targetIndex == 4) {
                        latch = EncodingStep.singleByte(240);
                    } else if (targetIndex == 5) {
                        latch = EncodingStep.singleByte(231);
                    } else {
                        latch = new byte[0];
                    }
                }
                // The latch goes in front of the run it opens, and size restarts at 0 for the next
                // run.
                prepend(latch, list);
                size = 0;
            }
        }
        int macroId = input.macroId;
        // A macroId of 5 or 6 puts one header byte in front. The FNC1 byte below is inserted
        // afterwards, so it comes before the macro byte.
        if (macroId == 5) {
            prepend(EncodingStep.singleByte(236), list);
        } else if (macroId == 6) {
            prepend(EncodingStep.singleByte(237), list);
        }
        if (input.fnc1 > 0) {
            prepend(EncodingStep.singleByte(232), list);
        }
        // 255-state randomization of the base 256 fields
        for (int i = 0; i < randomizePositions.size(); i++) {
            // Turns the recorded size from the end back into the start index of the prefix.
            int start = list.size() - ((Integer) randomizePositions.get(i)).intValue();
            int count = (Integer) randomizeLengths.get(i);
            for (int j = 0; j < count; j++) {
                int position = start + j;
                int value = ((Byte) list.get(position)).byteValue() & 0xff;
                // At position 0, a value of 10 gives 149 + 1 + 10 = 160. At position 0, a value of
                // 120 gives 270, which wraps to 14. At position 1, a value of 200 gives 43 + 1 +
                // 200 = 244.
                int randomized = (position + 1) * 149 % 255 + 1 + value;
                if (randomized > 255) {
                    randomized -= 256;
                }
                list.set(position, (byte) randomized);
            }
        }
        // If the data is short of the capacity from minSymbolSize, one byte of 129 (stored as
        // -127) is appended before the padding.
        int capacity = solution.minSymbolSize(list.size());
        if (list.size() < capacity) {
            list.add(Byte.valueOf((byte) -127));
        }
        // remaining space is filled with 253-state randomized padding
        while (list.size() < capacity) {
            // With a list size of 5: 6 * 149 = 894, and 894 % 253 = 135. Since 135 + 130 = 265
            // exceeds 254, the byte becomes 135 - 124 = 11.
            int pseudoRandom = (list.size() + 1) * 149 % 253;
            int padding = pseudoRandom + 130;
            if (padding > 254) {
                padding = pseudoRandom - 124;
            }
            list.add(Byte.valueOf((byte) padding));
        }
        // The finished codewords are left in target as a byte[] for callers to read.
        target = new byte[list.size()];
        byte[] bytes = (byte[]) target;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (Byte) list.get(i);
        }
    }
}
