package databinding;

import android.view.View;

import app.databinding.CodeScannerBinding;
import de.mitalio.conligata.R;

/**
 * The binding of mdb_code_scanner_activity: the camera preview, the overlay that marks the found
 * codes above it, and the list of read codes. The scanner activity fills them itself.
 */
public final class CodeScannerActivityBinding extends CodeScannerBinding {

    public CodeScannerActivityBinding(View root) {
        super(null, root, 0, root.findViewById(R.id.preview), root.findViewById(R.id.codeOverlay),
                root.findViewById(android.R.id.list));
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    protected final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }

    @Override
    public final void invalidateAll() {
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
