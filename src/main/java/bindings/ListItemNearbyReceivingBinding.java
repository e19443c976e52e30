package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.nearby.NearbyItemViewModel;

/**
 * Binding of list_item_nearby_receiving: an icon, two text lines and a progress bar for one
 * received transfer. mRxed is the row's view model; bit 0x100 of mDirtyFlags marks it changed
 * (property 18), so the next executeBindings shows it.
 */
public abstract class ListItemNearbyReceivingBinding extends ViewDataBinding {
    public final ImageView imgIcon;
    public final TextView txtTitle;
    public final TextView txtSubtitle;
    public final ProgressBar prgTransfer;

    public NearbyItemViewModel mRxed;
    public long mDirtyFlags;

    protected ListItemNearbyReceivingBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView imgIcon, TextView txtTitle, TextView txtSubtitle, ProgressBar prgTransfer) {
        super(localFieldCount, root, bindingComponent);
        this.imgIcon = imgIcon;
        this.txtTitle = txtTitle;
        this.txtSubtitle = txtSubtitle;
        this.prgTransfer = prgTransfer;
    }
}
