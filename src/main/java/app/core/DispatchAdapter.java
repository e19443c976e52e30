/*
 * Acts as one callback object for many framework hooks, with its role fixed by the object passed
 * at construction: bottom navigation selection, search text filtering, event logging, window inset
 * padding, UPC-A barcode encoding, Gson EnumMap construction, an ads value holder and two-way data
 * binding. Framework code calls an interface method, which works on target. In onChange the tag
 * names a binding class whose checkbox state or edit text is copied into a MutableLiveData of that
 * binding's view model. Both fields are public and assigned only in constructors, so a caller that
 * changes them changes every later callback.
 */
package app.core;

import com.google.android.material.internal.ViewUtils;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.appcompat.widget.SearchView;
import app.fragments.BaseListFragment;
import app.widgets.ChartUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.WeakHashMap;

import app.ads2.AdsConfig;
import app.ads2.AdsValueHolder;
import app.ads2.LineType;
import app.ads2.ValueProvider;
import artist.export.ArtistViewModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.gson.internal.ObjectConstructor;
import java.util.Map;
import androidx.databinding.InverseBindingListener;
import app.util.StandardUtils;
import app.binding.CheckableEditAltBinding;
import app.binding.ContactInfoBinding;
import app.binding.DetailsBinding;
import app.databinding.EditableItemBinding2;
import app.binding.EditorTextBinding;
import app.binding.ExpenseEntryBinding;
import app.binding.KeyboardEditorBinding;
import app.binding.NameTextOptionsBinding;
import app.binding.OptionsBinding;
import app.binding.PictureSettingsBinding;
import app.binding.EditFieldBinding;
import app.binding.ProductEditBinding;
import app.binding.RadioGroupBinding;
import app.binding.SearchBarBinding;
import app.fragments.DocumentViewModel;
import app.fragments.PositionViewModel;
import app.events.EventLogger;
import androidx.core.view.WindowInsetsCompat;
import intake.IntakeViewModel;
import com.google.gson.JsonIOException;
import app.lambdas.Provider2;
import app.menu.ChartTask;
import androidx.appcompat.view.menu.MenuBuilder;
import app.legend3.LegendEditViewModel;
import app.support.HiddenMembers;
import app.pattern3.PatternViewModel;
import app.pattern.viewmodel.PatternSettingsViewModel;
import app.counter.MenuItemSelectionListener;
import app.counter.PictureManagerFragment;
import app.counter.PictureListViewModel;
import app.platform.Platform;
import app.productcode.ProductCodeViewModel;
import app.shared.AccountCredential;
import app.binding.adapters.BindingAdapters;
import app.recovery.ToolbarHost;
import app.usage.UsageViewModel;
import app.camera.ChartWrapper;
import app.camera.ColumnFormatter;
import databinding.QueryRecoveryBinding;
import barcode.EanUpcWriter;

/**
 * Each interface method casts target to the one type it expects, so an instance works only through
 * the interfaces that match the object it was built with. Only onChange branches on
 * tag.
 */
public final class DispatchAdapter implements EventLogger, MenuBuilder.Callback,
        ViewUtils.OnApplyWindowInsetsListener, ValueProvider, Writer, InverseBindingListener, ObjectConstructor,
        SearchView.OnQueryTextListener
{
    /**
     * Null for the SwipeDismissBehavior constructor; any callback that dereferences target needs a
     * non-null object of the type it casts to.
     */
    public Object target;
    // Selects which behaviour this adapter performs for the shared callbacks.
    public int tag;

    /**
     * The Writer methods ignore tag and use only this EanUpcWriter target; onChange has no case 8.
     */
    public DispatchAdapter() {
        this.tag = 8;
        this.target = new EanUpcWriter(0);
    }

    /**
     * Nothing checks that tag and target agree; the caller must pair them to match an
     * onChange case or an interface method.
     */
    public DispatchAdapter(int i, Object obj) {
        this.tag = i;
        this.target = obj;
    }

    /**
     * Pairs tag 5 with the given Class; Class implements Type, so the casts to Type in construct
     * succeed on it.
     */
    public DispatchAdapter(Class type) { this(5, type); }

    // Configures the swipe distances and direction of the given behaviour.
    public DispatchAdapter(SwipeDismissBehavior behavior) {
        this.tag = 4;
        // Each value is clamped into 0..1 by the setters. Here 0.1 and 0.6 already lie inside, so
        // they pass unchanged. target stays null for this instance.
        behavior.setStartAlphaSwipeDistance(0.1F);
        behavior.setEndAlphaSwipeDistance(0.6F);
        // Direction 0 is SwipeDismissBehavior.SWIPE_DIRECTION_ANY, so the view can be swiped away
        // to either side.
        behavior.setSwipeDirection(0);
    }

    /**
     * Reads the BottomNavigationView target's private listener fields through HiddenMembers. A tap
     * on the item that is already selected, with a reselect listener set, goes to that listener's
     * picture view model and consumes the event; any other tap is offered to the selection
     * listener.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        MenuItemSelectionListener pictureListener;
        final com.google.android.material.bottomnavigation.BottomNavigationView nav = (com.google.android.material.bottomnavigation.BottomNavigationView) target;

        // Both conditions are needed: without a reselect listener, a tap on the selected item
        // takes the normal selection path below.
        if (HiddenMembers.get(nav, com.google.android.material.bottomnavigation.BottomNavigationView.class, "reselectedListener") != null && item.getItemId() == nav.getSelectedItemId()) {
            // The field is read again rather than kept from the check above; it must hold a
            // MenuItemSelectionListener, or the cast fails.
            pictureListener = (MenuItemSelectionListener) HiddenMembers.get(nav, com.google.android.material.bottomnavigation.BottomNavigationView.class, "reselectedListener");
            pictureListener.getClass();
            int defaultIndex = PictureManagerFragment.DEFAULT_INDEX;
            StandardUtils.checkParameterNotNull
                    (pictureListener.owner, "this$0");
            PictureListViewModel vm = pictureListener.viewModel;
            StandardUtils.checkParameterNotNull(vm, "$pictureManVM");
            // The owner and view model come from the listener's own fields, not from this adapter.
            vm.onMenuItemSelected(item.getItemId());
            return true;
        }
        // A null selection listener makes the method return false.
        com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener callback = (com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener) HiddenMembers.get(nav, com.google.android.material.bottomnavigation.BottomNavigationView.class, "selectedListener");

        // Returns true, consuming the event, only when the callback rejects the item.
        return callback != null && !callback.onNavigationItemSelected(item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) { }

    /**
     * Tag 23: a submitted search of a list fragment only hides the keyboard, the list is already
     * filtered while typing.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        ChartUtils.hideKeyboard(((BaseListFragment) target).getHostActivity(true));
        // Returning true tells SearchView the submit was handled, so it skips its default action.
        return true;
    }

    /**
     * Tag 23: a changed search text filters the list fragment's items by it.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        final BaseListFragment listFragment = (BaseListFragment) target;
        // TextUtils.equals treats two nulls as equal, so the same text reported twice filters the
        // list only once.
        if (!TextUtils.equals(newText, listFragment.searchQuery)) {
            // The field is updated before onQueryChanged so the next call compares against the new
            // text.
            listFragment.searchQuery = newText;
            listFragment.onQueryChanged(newText);
        }
        return true;
    }

    /**
     * A non-empty name is not logged on the calling thread: a ChartTask holding this adapter,
     * name, origin and params is queued on the MeasurementHost target's task runner and the method
     * returns. A null or empty name, which TextUtils.isEmpty treats alike, is reported as an error
     * through the app instance's logger instead, and dropped if no app instance exists.
     */
    @Override
    public void logEvent(final String name, final Bundle params, final String origin) {

        if (!TextUtils.isEmpty(name)) {
            MeasurementHost host = (MeasurementHost) target;
            (host).getTaskRunner().execute(new ChartTask(this, name, origin, params, 9));
            return;
        }
        MeasurementHost host = (MeasurementHost) target;
        AppInstance appInstance = host.appInstance;
        if (appInstance != null) {
            LoggerBackend logger = appInstance.logger;
            AppInstance.ensureInitialized(logger);
            // origin is the argument attached to the error message; the name and params are not
            // recorded.
            logger.errorLog.logWithArg(origin, "AppId not known when logging event");
        }
    }

    /**
     * The system insets are added to the bottom, start and end values of the padding object while
     * top stays as it was. The result is applied to the view, and the insets are returned as
     * received.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, final ViewUtils.RelativePadding padding) {
        padding.bottom += insets.getSystemWindowInsetBottom();

        // getLayoutDirection returns View.LAYOUT_DIRECTION_RTL, whose value is 1, for a
        // right-to-left layout.
        boolean rtl = view.getLayoutDirection() == 1;
        int start = insets.getSystemWindowInsetLeft();
        int end = insets.getSystemWindowInsetRight();
        // Under right-to-left layout the two inset values swap sides. With left 10 and right 20,
        // start grows by 20 and end by 10 instead of 10 and 20.
        padding.start += (rtl ? end : start);
        padding.end += (rtl ? start : end);
        // setPaddingRelative itself maps start and end onto left and right according to the view's
        // direction.
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        return insets;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        // Null hints are passed so both overloads share the UPC-A check below.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map hints)
    {
        // EAN-13 writes a UPC-A code as the same digits after a leading 0. That is why "0" goes to
        // ColumnFormatter.prepend with the contents and the format becomes EAN_13: a 12-digit
        // 036000291452 is encoded as 0036000291452.
        if (format == BarcodeFormat.UPC_A) {
            return ((EanUpcWriter) target).encode(ColumnFormatter.prepend("0", contents), BarcodeFormat.EAN_13, width, height, hints);
        }
        // Any other format, null included, fails here; the message shows the format received.
        throw new IllegalArgumentException("Can only encode UPC-A, but got " + format);
    }

    /**
     * Gson calls this through ObjectConstructor to make an empty map for an EnumMap type. The key
     * class is the first type argument of the ParameterizedType target, so EnumMap<Color, String>
     * yields new EnumMap<>(Color.class).
     */
    @Override
    public Object construct() {
        // A raw EnumMap given as a plain Class has no type arguments and is rejected with
        // JsonIOException.
        if((Type) target instanceof ParameterizedType) {
            ParameterizedType type = (ParameterizedType) target;
            Type keyType = type.getActualTypeArguments()[0];
            // A wildcard or type variable in the key position gives no concrete class to build the
            // map from.
            if(keyType instanceof Class) {
                return new EnumMap<>((Class) keyType);
            } else {
                throw new JsonIOException("Invalid EnumMap type: "+((Type)target).toString());
            }
        } else {
            throw new JsonIOException("Invalid EnumMap type: "+((Type)target).toString());
        }
    }

    /**
     * Builds new objects on each call. The credential's line type is thick on large screens and
     * thin otherwise, and its provider wraps the AdsConfig target through a Provider2 inside an
     * AdsValueHolder.
     */
    @Override
    public ChartWrapper getValueHolder() {
        AdsConfig config = (AdsConfig) target;
        AccountCredential credential = new AccountCredential();
        credential.lineType = Platform.isLargeScreen() ? LineType.TYPE_THICK : LineType.TYPE_THIN;
        Provider2 provider = new Provider2(25);
        provider.value = config;
        credential.provider = new AdsValueHolder(provider);
        return new ChartWrapper(credential, 0);
    }

    /**
     * Two-way binding hook. Each case casts target to its binding class, reads one view's checked
     * state (boxed to Boolean) or current text, and stores it with setValue in a MutableLiveData
     * of the binding's view model. The value is written only when both the view model and that
     * LiveData are non-null; otherwise the change is dropped. LiveData.setValue must be called on
     * the main thread.
     */
    @Override
    public void onChange() {
        // Shared locals for the value read from a view; each case assigns one before writing it.
        final String invalidResult;
        final boolean invalidChecked;
        boolean editChecked123;
        LegendEditViewModel resultViewModel;

        // Every case ends in return, so no case falls through into the next.
        switch (tag) {
            // Tag 9: NameTextOptionsBinding; nameOptionC's checked state goes to the
            // LegendEditViewModel's isError.
            case 9: {
                invalidChecked = ((NameTextOptionsBinding) target).nameOptionC.isChecked();
                resultViewModel = ((NameTextOptionsBinding) target).viewModel;
                if(resultViewModel != null) {
                    MutableLiveData observable_0 = resultViewModel.isError;
                    if (observable_0 != null) {
                        observable_0.setValue(Boolean.valueOf(invalidChecked));
                        return;
                    }
                }
                return;
            }
            // Tag 10: DetailsBinding; radio2's checked state goes to isLoading.
            case 10: {
                invalidChecked = ((DetailsBinding) target).radio2.isChecked();
                resultViewModel = ((DetailsBinding) target).viewModel;
                if(resultViewModel != null) {
                    MutableLiveData observable_1 = resultViewModel.isLoading;
                    if (observable_1 != null) {
                        observable_1.setValue(Boolean.valueOf(invalidChecked));
                        return;
                    }
                }
                return;
            }
            // BindingAdapters.getText reads the view's current text, so the field receives the string
            // as it stands now.
            case 11: {
                invalidResult = BindingAdapters.getText(((ContactInfoBinding) target).firstField);
                final ArtistViewModel viewModel = ((ContactInfoBinding) target).viewModel;
                if(viewModel != null) {
                    MutableLiveData observable_2 = viewModel.brandName;
                    if (observable_2 != null) {
                        observable_2.setValue(invalidResult);
                        return;
                    }
                }
                return;
            }
            // Tag 12: SearchBarBinding; editText's text goes to the ArtistViewModel's artistNote,
            // alongside tag 11, which writes brandName.
            case 12: {
                invalidResult = BindingAdapters.getText(((SearchBarBinding) target).editText);
                final ArtistViewModel viewModel = ((SearchBarBinding) target).viewModel;
                if(viewModel != null) {
                    MutableLiveData observable_3 = viewModel.artistNote;
                    if (observable_3 != null) {
                        observable_3.setValue(invalidResult);
                        return;
                    }
                }
                return;
            }
            // Tag 13: CheckableEditAltBinding; the checkbox state goes to the PositionViewModel's
            // enabled.
            case 13: {
                editChecked123 = ((CheckableEditAltBinding) target).checkBox.isChecked();
                final PositionViewModel position = ((CheckableEditAltBinding) target).viewModel;
                if(position != null) {
                    MutableLiveData observable_4 = position.enabled;
                    if (observable_4 != null) {
                        observable_4.setValue(Boolean.valueOf(editChecked123));
                        return;
                    }
                }
                return;
            }
            // Tag 14: EditFieldBinding; firstInput's text goes to the DocumentViewModel's
            // htmlField.
            case 14: {
                invalidResult = BindingAdapters.getText(((EditFieldBinding) target).firstInput);
                final DocumentViewModel document123456789 = ((EditFieldBinding) target).viewModel;
                if(document123456789 != null) {
                    MutableLiveData observable_5 = document123456789.htmlField;
                    if (observable_5 != null) {
                        observable_5.setValue(invalidResult);
                        return;
                    }
                }
                return;
            }
            // Tag 15: ProductEditBinding; numberEdit's text is stored as a String in productCode,
            // with no number parsing.
            case 15: {
                invalidResult = BindingAdapters.getText(((ProductEditBinding) target).numberEdit);
                final ProductCodeViewModel product = ((ProductEditBinding) target).viewModel;
                if (product != null) {
                    MutableLiveData observable_6 = product.productCode;
                    if (observable_6 != null) {
                        observable_6.setValue(invalidResult);
                        return;
                    }
                }
                return;
            }
            // Tag 16: ExpenseEntryBinding; nameInput's text goes to the IntakeViewModel's
            // currency.
            case 16: {
                invalidResult = BindingAdapters.getText(((ExpenseEntryBinding) target).nameInput);
                final IntakeViewModel intake = ((ExpenseEntryBinding) target).viewModel;
                if (intake != null) {
                    MutableLiveData observable_7 = intake.currency;
                    if (observable_7 != null) {
                        observable_7.setValue(invalidResult);
                        return;
                    }
                }
                return;
            }
            // Tag 17: KeyboardEditorBinding; fourteenthField's text is stored as a String in
            // reservationCount, so "3" stays the text "3".
            case 17: {
                invalidResult = BindingAdapters.getText(((KeyboardEditorBinding) target).fourteenthField);
                final UsageViewModel usage = ((KeyboardEditorBinding) target).viewModel;
                if (usage != null) {
                    MutableLiveData observable_8 = usage.reservationCount;
                    if (observable_8 != null) {
                        observable_8.setValue(invalidResult);
                        return;
                    }
                }
                return;
            }
            // Tag 18: EditableItemBinding2, whose view model field is named document; inputView's
            // text goes to nameField, the same LiveData that tag 22 writes from another binding.
            case 18: {
                invalidResult = BindingAdapters.getText(((EditableItemBinding2) target).inputView);
                final DocumentViewModel document = ((EditableItemBinding2) target).document;
                if (document != null) {
                    MutableLiveData observable_9 = document.nameField;
                    if (observable_9 != null) {
                        observable_9.setValue(invalidResult);
                        return;
                    }
                }
                return;
            }
            // Tag 19: RadioGroupBinding; secondEdit's raw text, such as "75", goes into
            // scalePercent as a String.
            case 19: {
                invalidResult = BindingAdapters.getText(((RadioGroupBinding) target).secondEdit);
                final PatternSettingsViewModel settings = ((RadioGroupBinding) target).viewModel;
                if (settings != null) {
                    MutableLiveData observable_10 = settings.scalePercent;
                    if (observable_10 != null) {
                        observable_10.setValue(invalidResult);
                        return;
                    }
                }
                return;
            }
            // Tag 20: PictureSettingsBinding; radioSecond's checked state goes to the
            // PatternViewModel's leftSelected.
            case 20: {
                editChecked123 = ((PictureSettingsBinding) target).radioSecond.isChecked();
                final PatternViewModel picture = ((PictureSettingsBinding) target).viewModel;
                if (picture != null) {
                    MutableLiveData observable_11 = picture.leftSelected;
                    if (observable_11 != null) {
                        observable_11.setValue(Boolean.valueOf(editChecked123));
                        return;
                    }
                }
                return;
            }
            // Tag 21: OptionsBinding; optionTwo's checked state goes to the
            // PatternSettingsViewModel's flagSecond.
            case 21: {
                boolean optionChecked = ((OptionsBinding) target).optionTwo.isChecked();
                final PatternSettingsViewModel settings1 = ((OptionsBinding) target).viewModel;
                if (settings1 != null) {
                    MutableLiveData observable_12 = settings1.flagSecond;
                    if (observable_12 != null) {
                        observable_12.setValue(Boolean.valueOf(optionChecked));
                        return;
                    }
                }
                return;
            }
            // Tag 22: EditorTextBinding; codeInput's text goes to the DocumentViewModel's
            // nameField.
            case 22: {
                invalidResult = BindingAdapters.getText(((EditorTextBinding) target).codeInput);
                final DocumentViewModel document2 = ((EditorTextBinding) target).viewModel;
                if (document2 != null) {
                    MutableLiveData observable_13 = document2.nameField;
                    if (observable_13 != null) {
                        observable_13.setValue(invalidResult);
                        return;
                    }
                }
                return;
            }
            // Tag 24 and the default both use QueryRecoveryBinding and its ToolbarHost: here
            // firstCheckBox drives visible, while in the default secondCheckBox drives enabled.
            case 24: {
                editChecked123 = ((QueryRecoveryBinding) target).firstCheckBox.isChecked();
                final ToolbarHost queryRec = ((QueryRecoveryBinding) target).viewModel;
                if (queryRec != null) {
                    MutableLiveData observable_14 = queryRec.visible;
                    if (observable_14 != null) {
                        observable_14.setValue(Boolean.valueOf(editChecked123));
                        return;
                    }
                }
                return;
            }
            // Covers tag 23 and every tag without its own case, so target must then be an
            // QueryRecoveryBinding.
            default: {
                editChecked123 = ((QueryRecoveryBinding) target).secondCheckBox.isChecked();
                final ToolbarHost expression = ((QueryRecoveryBinding) target).viewModel;
                if (expression != null) {
                    MutableLiveData observable_15 = expression.enabled;
                    if (observable_15 != null) {
                        observable_15.setValue(Boolean.valueOf(editChecked123));
                        return;
                    }
                }
            }
        }
    }
}
