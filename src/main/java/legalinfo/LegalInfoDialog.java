/*
 * Legal information dialog whose mode picks the title: 1 gives the privacy title, any other value
 * the masthead. Its window is made at least as wide as requested.
 */
package legalinfo;

import android.content.Context;
import android.view.Window;

import de.mitalio.conligata.R;

import app.parcel.AppHelpers;

import app.dialogs.DialogListener;
import app.dialogs.WindowStyler;

public final class LegalInfoDialog extends LegalInfoDialogBase implements WindowStyler {
  public final int mode;

  public LegalInfoDialog(int mode, final Context ctx, final DialogListener parent) {
    super(mode != 1 ? R.string.lbl_masthead : R.string.privacy_title, ctx, parent);
    this.mode = mode;
  }

  @Override
  public final void applyWindowStyle(final Window window, final int requestedWidth) {
    AppHelpers.setWindowWidthAtLeast(window, requestedWidth);
  }
}
