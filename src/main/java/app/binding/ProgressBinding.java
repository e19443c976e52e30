/*
 * Abstract binding base for a progress panel. It holds a submit button, a progress bar and title,
 * message and status texts taken from its constructor, plus a NearbyChartItem that stays null
 * until assigned.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import app.nearby3.NearbyChartItem;

public abstract class ProgressBinding extends ViewDataBinding {
    public static final int defaultId = 0;

    public NearbyChartItem viewModel;

    public final Button submitButton;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView statusText;

    public ProgressBinding(Object componentRef,
                           View root,
                           Button submitButton,
                           ProgressBar progressBar,
                           TextView titleText,
                           TextView messageText,
                           TextView statusText) {
        // Only the integer 7 and the component reference go to ViewDataBinding; the views are
        // assigned after it returns.
        super(7, root, componentRef);
        this.submitButton = submitButton;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.messageText = messageText;
        this.statusText = statusText;
    }
}
