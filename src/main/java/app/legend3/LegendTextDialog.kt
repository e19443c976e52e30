/*
 * Shows a cancelable dialog bound to a LegendEditViewModel and applies a pending legend edit
 * through it. The mode fields are kept in step with the view model's boolean flags: readState
 * turns the flags into codes 0 to 2, and writeState turns the codes back into flags and also
 * writes the two texts. applyChanges calls readState first, then uses the modes to append to or
 * replace the name and HTML text of the model held in pendingEdit. createView prepares the
 * activity through ChartUtils, and onDismiss restores it.
 */
package app.legend3

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.binding.ItemInfoBinding
import app.ui.progress.BaseDialogFragment
import app.widgets.ChartUtils
import de.mitalio.conligata.R

class LegendTextDialog : BaseDialogFragment<LegendEditViewModel>() {

	override fun isCancelable() = true

	override fun initViewModel() {
		val modelClass = LegendEditViewModel::class.java
		viewModel = ViewModelProvider(this)[modelClass]
	}

	/**
	 * Creates user interface for this dialog.
	 *
	 * @param host dialog host
	 */
	override fun createView(host: AlertDialog, activity: FragmentActivity): View {
		// Paired with ChartUtils.restoreAfterDialog in onDismiss, so every shown dialog undoes
		// this preparation when it closes.
		ChartUtils.prepareForDialog(activity)
		val layoutInflater = activity.getSystemService(
			Context.LAYOUT_INFLATER_SERVICE
		) as LayoutInflater
		val binding = ItemInfoBinding.inflate(layoutInflater, null, false)
		binding.lifecycleOwner = activity
		binding.setViewModel(viewModel)
		// A missing or non-Int items value falls back to defaultItemsValue; only -1 leaves the
		// dialog without an icon.
		val orientationLocked: Int = viewModel.itemsLiveData.value as Int? ?: defaultItemsValue
		if (orientationLocked != -1) {
			host.setIcon(orientationLocked)
		}
		val window = host.window
		window?.setBackgroundDrawableResource(R.color.colorRecycler)
		return binding.root
	}

	@JvmField

	var firstText: String? = null
	@JvmField
	var firstMode: Int = 0
	@JvmField
	var secondText: String? = null
	@JvmField
	var secondMode: Int = 0

	override fun readState() {
		val model: LegendEditViewModel = viewModel
		// isLoading is checked before isError, so when both are true firstMode becomes 1.
		firstMode = when {
			model.isLoading.value == true -> {
				1
			}

			model.isError.value == true -> {
				2
			}

			else -> {
				0
			}
		}
		// showError wins over showProgress, so when both are true secondMode becomes 1.
		secondMode = when {
			model.showError.value == true -> {
				1
			}

			model.showProgress.value == true -> {
				2
			}

			else -> {
				0
			}
		}
	}

	override fun writeState() {
		val viewModel: LegendEditViewModel = viewModel
		viewModel.rawName.value = firstText
		// Only the flag for the current code is set to true; the other flags keep whatever value
		// they had.
		when (firstMode) {
			1 -> {
				viewModel.isLoading.value = true
			}

			2 -> {
				viewModel.isError.value = true
			}

			else -> {
				viewModel.isEnabled.value = true
			}
		}
		viewModel.valueInput.value = secondText
		when (secondMode) {
			1 -> {
				viewModel.showError.value = true
			}
			2 -> {
				viewModel.showProgress.value = true
			}
			else -> {
				viewModel.isVisible.value = true
			}
		}
	}

	/**
	 * pending ui update args
	 */
	@JvmField
	var pendingEdit: LegendEditArgs? = null

	/**
	 * Applies the pending edit to its target model, appending or replacing
	 * according to the selected modes.
	 */
	override fun applyChanges() {
		// The modes are reloaded from the view model here, so values assigned directly to
		// firstMode or secondMode are replaced before use.
		readState()
		val args = pendingEdit
		val emptyBase = ""
		var modified: String
		if (args != null) {
			if (args.nameChanged) {
				val modeCode = args.name
				val model = args.viewModel
				// Mode 1 appends the new name after the current nameField text, mode 2 replaces
				// it, and any other mode leaves it unchanged; for example, "Sales" plus "Q1" gives
				// "Sales Q1", and a null field gives "Q1".
				when (firstMode) {
					1 -> {
						val update: String? = model.nameField.value
						modified = if (null == update) {
							modeCode.trim()
						} else {
							"$update $modeCode".trim()
						}
						model.nameField.value = modified
					}
					2 -> {
						model.nameField.value = modeCode
					}
					else -> {}
				}
			}
			if (args.valueChanged) {
				val model = args.viewModel
				val text: String = args.value
				// Mode 1 appends to htmlField, treating null as empty, so null plus "x" trims to
				// "x"; mode 2 replaces it; any other mode returns without calling setHtmlText.
				modified = when (secondMode) {
					1 -> {
						val base = model.htmlField.value ?: emptyBase
						"$base $text".trim()
					}

					2 -> text
					else -> return
				}
				model.setHtmlText(modified)
			}
		}
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		// Runs after the superclass dismissal and undoes the preparation done in createView.
		ChartUtils.restoreAfterDialog(requireActivity())
	}

}
