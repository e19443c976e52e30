package scanbinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.barcode.ResultViewModel;

/**
 * Base binding of one scan result row: the code text, its format and its hit count. viewModel
 * stays null until assigned.
 */
public abstract class CodeScannerItemBinding extends ViewDataBinding {
    public final TextView textView;
    public final TextView formatView;
    public final TextView hitsView;
    public ResultViewModel viewModel;

    public CodeScannerItemBinding(Object component, View root, int localFieldCount, TextView textView,
                                  TextView formatView, TextView hitsView) {
        super(localFieldCount, root, component);
        this.textView = textView;
        this.formatView = formatView;
        this.hitsView = hitsView;
    }
}
