package nearby;

import android.graphics.drawable.BitmapDrawable;

import app.ads2.ByteCountFormatter;
import app.ads2.CommonUtilsKt;

import app.util.m_2;

import de.mitalio.conligata.R;

import kotlin.jvm.functions.Function1;

/**
 * One-argument mapper. Mode 0 formats a text's byte size, modes 2 and 4 yield icons, and all other
 * modes yield labels.
 */
public final class TransferUiMapper extends kotlin.jvm.internal.Lambda implements Function1 {
    public final NearbyViewModel owner;
    public final int mode;

    public TransferUiMapper(NearbyViewModel nearbyViewModel, int mode) {
        super(1);
        this.mode = mode;
        this.owner = nearbyViewModel;
    }

    @Override
    public final Object invoke(Object type) {
        switch (mode) {
            case 0:
                String text = (String) type;
                m_2.m(text);
                // The size counts encoded bytes, not chars. Empty text maps to null instead of a
                // size string.
                byte[] bytes = text.getBytes(kotlin.text.Charsets.UTF_8);
                m_2.p(bytes, "getBytes(...)");
                int length = bytes.length;
                return length > 0 ? owner.getContext().getString(R.string.md_nb_size, ByteCountFormatter.formatBytes(length, "B", false)) : null;
            case 1:
                return getLabel((Integer) type);
            case 2:
                return getIcon((Integer) type);
            case 3:
                return getLabel((Integer) type);
            case 4:
                return getIcon((Integer) type);
            case 5:
                return getLabel((Integer) type);
            default:
                return getLabel((Integer) type);
        }
    }

    /**
     * In every mode, codes other than 1 or 2, including null, give null.
     */
    public final String getLabel(Integer code) {
        String label = null;
        int stringId;
        switch (mode) {
            // Mode 1: code 1 gives the receiver label and code 2 the sender label.
            case 1:
                if (code == null || code.intValue() != 1) {
                    if (code == null || code.intValue() != 2) {
                        return label;
                    }
                    stringId = R.string.lbl_use_nearby_sender;
                } else {
                    stringId = R.string.lbl_use_nearby_receiver;
                }
                label = NearbyViewModel.getStringById(owner, stringId);
                return label;
            // Modes 3 and 5 map the codes in opposite directions. For code 1, mode 3 gives
            // receiving and mode 5 gives sending.
            case 3:
                if (code == null || code.intValue() != 1) {
                    if (code != null && code.intValue() == 2) {
                        label = NearbyViewModel.getStringById(owner, R.string.md_nb_sending);
                    }
                } else {
                    label = NearbyViewModel.getStringById(owner, R.string.md_nb_receiving);
                }
                return label;
            case 5:
                if (code == null || code.intValue() != 1) {
                    if (code != null && code.intValue() == 2) {
                        label = NearbyViewModel.getStringById(owner, R.string.md_nb_receiving);
                    }
                } else {
                    label = NearbyViewModel.getStringById(owner, R.string.md_nb_sending);
                }
                return label;
            // Reached by mode 6 and by any other mode not listed above.
            default:
                if (code == null || code.intValue() != 1) {
                    if (code == null || code.intValue() != 2) {
                        return label;
                    }
                    stringId = R.string.action_share_send_to_device;
                } else {
                    stringId = R.string.action_share_receiving_from_nearby_devices;
                }
                label = NearbyViewModel.getStringById(owner, stringId);
                return label;
        }
    }

    /**
     * Mode 2 gives the receive icon for code 1 and the send icon for code 2. Any other mode swaps
     * them.
     */
    public final BitmapDrawable getIcon(Integer code) {
        // opaque black tint
        Integer tint = -16777216;
        BitmapDrawable drawable = null;
        switch (mode) {
            case 2:
                if (code == null || code.intValue() != 1) {
                    if (code != null && code.intValue() == 2) {
                        drawable = CommonUtilsKt.loadTintedDrawable(owner.getContext(), R.drawable.md_nb_ic_nearby_send, tint);
                    }
                } else {
                    drawable = CommonUtilsKt.loadTintedDrawable(owner.getContext(), R.drawable.md_nb_ic_nearby_receive, tint);
                }
                return drawable;
            default:
                if (code == null || code.intValue() != 1) {
                    if (code != null && code.intValue() == 2) {
                        drawable = CommonUtilsKt.loadTintedDrawable(owner.getContext(), R.drawable.md_nb_ic_nearby_receive, tint);
                    }
                } else {
                    drawable = CommonUtilsKt.loadTintedDrawable(owner.getContext(), R.drawable.md_nb_ic_nearby_send, tint);
                }
                return drawable;
        }
    }
}
