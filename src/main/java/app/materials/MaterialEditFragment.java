/*
 * Shows the editable details of a material, with its help dialog. initialize gets
 * MaterialViewModel from the activity-scoped ViewModelProvider, so fragments of the same activity
 * share one instance. bindValues then pushes it into the data binding and sets the page title from
 * its current name. onViewCreated prepares the manufacturer, name and description fields.
 */
package app.materials;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.binding.EditTextGridBinding;
import app.binding.ProductDetailBinding;
import app.fragments.BaseController;
import app.material.BaseMaterialFragment;
import app.material.MaterialViewModel;

import de.mitalio.conligata.R;

public final class MaterialEditFragment extends BaseMaterialFragment {

  @Override
  public final void setUserVisibleHint(boolean isVisible) {
    super.setUserVisibleHint(isVisible);
    if (isVisible) {
      setSubTitleRes(R.string.lbl_material_edit);
    }
  }

  @Override
  public final int getLayoutId() {

    return R.layout.fragment_material;
  }

  @Override
  public final int getHelpLayoutId() {
    return R.layout.dlg_hlp_material;
  }

  @Override
  public final void bindValues() {

    super.bindValues();
    ViewDataBinding binding = this.binding;
    BaseController controller = getController();
    // Nothing is bound until both the binding and the controller exist. The casts below need the
    // binding to be a ProductDetailBinding and the controller a MaterialViewModel, which is what
    // initialize returns.
    if (binding != null && controller != null) {
      EditTextGridBinding gridBinding = (EditTextGridBinding) binding;
      MaterialViewModel materialViewModel = (MaterialViewModel) controller;
      ProductDetailBinding detailBinding = (ProductDetailBinding) gridBinding;
      // hand the view model to the binding and request a rebind
      detailBinding.viewModel = materialViewModel;
      // Flag 0x8000 is set while holding the binding's lock. notifyPropertyChanged(6) and
      // requestRebind() run after the lock is released.
      synchronized (detailBinding) {
        detailBinding.dirtyFlags |= 0x8000L;
      }
      detailBinding.notifyPropertyChanged(6);
      detailBinding.requestRebind();
      // The title takes whatever the name LiveData holds now, which is null if no value has been
      // set yet.
      setTitle(materialViewModel.nameLive.getValue());
    }
  }

  @Override
  public final BaseController initialize() {

    return (BaseController) new ViewModelProvider(
        requireActivity())
        .get(
            MaterialViewModel.class);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    View rootView = this.rootView;
    setupEditText(rootView, R.id.edtManufacturer);
    setupEditText(rootView, R.id.edtName);
    setupEditText(rootView, R.id.edtDescription);
  }
}
