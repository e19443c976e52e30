/*
 * Builds the legal information dialog for a LegalInfoDialog. setupViews picks the imprint layout
 * for mode 0 and the privacy policy layout otherwise, then creates the builder. It attaches an
 * ActionClickListener with a target URI to each contact or service link present in the layout, and
 * builds the MaterialDialog into the dialog field. Links missing from a layout are skipped, so
 * both layouts can share this code. If no dialog view is available after createDialog, a toast is
 * shown and no dialog is built.
 */
package legalinfo;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import de.mitalio.conligata.R;

import app.parcel.AppHelpers;

import app.dialogs.DialogListener;

import com.afollestad.materialdialogs.MaterialDialog;

import app.core.ListItem;

import app.export2.ActionClickListener;

public abstract class LegalInfoDialogBase extends ListItem {
  public MaterialDialog dialog;

  public LegalInfoDialogBase(int mode, Context ctx, DialogListener parent) {
    super(mode, ctx, parent);
  }

  @Override
  public final int getCloseButtonTextId() {
    return R.string.btn_close;
  }

  public final void setupViews() {
    final Context ctx = (Context) context;
    // setupViews reads the mode from the subclass, so it works only when this object is a
    // LegalInfoDialog.
    final LegalInfoDialog dialog = (LegalInfoDialog) this;
    int mode = dialog.mode;

    int layoutResId;
    switch (mode) {
      case 0:
        layoutResId = R.layout.dlg_legal_info_imprint;
        break;
      default:
        layoutResId = R.layout.dlg_legal_info_privacy_policy;
    }
    final MaterialDialog.Builder builder = createDialog(ctx, layoutResId, false);

    final View view = (View) dialogView;
    // Returning here leaves the dialog field as it was, so callers may find it null.
    if (view == null) {
      Toast.makeText(ctx, R.string.sys_error_no_view, Toast.LENGTH_LONG).show();
      return;
    }

    View textView = view.findViewById(R.id.tvwEMail);
    if (textView != null) {
      // The email link opens a mailto: URI built from the contact string, for example
      // mailto:<app_contact>.
      String uri = String.format("mailto:%s", ctx.getString(R.string.app_contact));
      textView.setOnClickListener(new ActionClickListener(1, this, ctx, uri));
    }

    textView = view.findViewById(R.id.tvwGoogleAds);
    if (textView != null) {
      String uri = ctx.getString(R.string.app_google_ads);
      textView.setOnClickListener(new ActionClickListener(1, this, ctx, uri));
    }
    textView = view.findViewById(R.id.tvwGoogleAdsMan);
    if (textView != null) {
      String uri = ctx.getString(R.string.app_google_ads_man);
      textView.setOnClickListener(new ActionClickListener(1, this, ctx, uri));
    }
    textView = view.findViewById(R.id.tvwGoogleFirebase);
    if (textView != null) {
      String uri = ctx.getString(R.string.app_google_crashlytics);
      textView.setOnClickListener(new ActionClickListener(1, this, ctx, uri));
    }
    textView = view.findViewById(R.id.tvwGooglePayment);
    if (textView != null) {
      String uri = ctx.getString(R.string.app_google_payment);
      textView.setOnClickListener(new ActionClickListener(1, this, ctx, uri));
    }
    this.dialog = builder.build();
    switch (mode) {
      case 1:
        // dialog here is the local LegalInfoDialog (this), while this.dialog is the MaterialDialog
        // just built; only mode 1, the privacy policy, gets this width adjustment.
        AppHelpers.applyDialogWidth(dialog, this.dialog.getWindow());
        break;
    }
  }
}
