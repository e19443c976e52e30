/*
 * Shows pictures from an activity-scoped PictureListViewModel in a multi-column grid, with swipe
 * actions and a bottom navigation bar, and watches that model's LiveData. bindValues wires the
 * adapter, swipe helper and navigation listeners to the controller model. It then registers one
 * observer on each of two LiveData values. onViewCreated gives the model its settings and
 * selection listener before starting a BatchTask that loads data. onDestroyView detaches the
 * listener again.
 */
package app.counter

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import app.binding.FilterListBinding
import app.binding.ListBinding
import app.fragments.PhotoFragment
import app.util.BarcodeValidator
import app.util.gridLayoutManager
import app.task2.BatchTask
import de.mitalio.conligata.R
import de.mitalio.conligata.gui.activities.BaseActivity

class PictureManagerFragment : PhotoFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Created on the first bindValues call and kept afterwards, so later calls reattach the same
     * adapter instance to the recycler view.
     */
    @JvmField
    var adapter: MixedListAdapter? = null

    /**
     * Runs at construction, so controllerRef is already set before any lifecycle callback can read
     * it.
     */
    init {
        controllerRef = MultiCallback(0, this)
    }

    /**
     * Scoped to the host activity, so this fragment shares one instance with anything else in that
     * activity. The instance also outlives the fragment's view. The first access must come after
     * attach, because requireActivity throws before that.
     */
    val viewModel: PictureListViewModel by lazy { ViewModelProvider(requireActivity()).get(PictureListViewModel::class.java) }

    override fun getLayoutId(): Int
        = R.layout.fragment_picture_man

    override fun getHelpLayoutId(): Int
        = R.layout.dlg_hlp_picture_man


    override fun getSubtitle(): String
        = getString(R.string.action_nav_pictures)

    override fun isEditable(): Boolean
        = false

    override fun isReadOnly(): Boolean
        = false

    override fun bindValues() {
        val hostAct = getHostActivity(true)
        if (null == adapter) {
            adapter = MixedListAdapter(hostAct!!, 0)
        }
        binding?.let { bnd ->
            bnd as ListBinding
            bnd.lifecycleOwner = hostAct
            bnd.recyclerView.also { rv ->
                rv.layoutManager = gridLayoutManager(hostAct!!, R.integer.mdt_cols_2_3)
                rv.adapter = adapter
                // Throws ClassCastException unless the attached view model is an
                // PictureListViewModel.
                val vm = getController() as PictureListViewModel
                BarcodeValidator.attachSwipeHelper(
                    R.drawable.mdt_ic_list_delete_red_48,
                    R.drawable.mdt_ic_list_share_bw_48,
                    R.drawable.mdt_ic_list_up_green_48,
                    R.drawable.mdt_ic_list_down_green_48,
                    bnd.recyclerView,
                    vm,
                )

                (bnd as FilterListBinding).viewModel = vm

                bnd.bottomNavigation.setOnNavigationItemSelectedListener(
                    MenuItemSelectionListener(
                        this,
                        vm,
                    )
                )
                // A separate listener instance with the same arguments, so reselecting an item
                // goes through the same handling as selecting it.
                bnd.bottomNavigation.setOnNavigationItemReselectedListener(
                    MenuItemSelectionListener(
                        this,
                        vm
                    )
                )
            }
        }

        // register the observers only once
        if (!viewModel.visiblePictures.hasObservers()) {
            // The observers are bound to viewLifecycleOwner and removed when the view is
            // destroyed. This check therefore re-registers them after the view is recreated while
            // avoiding duplicates within one view's lifetime.
            viewModel.visiblePictures.observe(
                viewLifecycleOwner,
                Observer<Any?>(CounterSelectionHandler(this, 0)::invoke)
            )
        }
        if (!viewModel.selectedPictureId.hasObservers()) {
            viewModel.selectedPictureId.observe(
                viewLifecycleOwner,
                Observer<Any?>(CounterSelectionHandler(this, 1)::invoke)
            )
        }
        // The title is set before super.bindValues runs, which happens last.
        setTitleRes(R.string.lbl_picture_manager)
        super.bindValues()
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so this subtitle is set each time the fragment comes back.
        setSubTitleRes(R.string.nav_group_management)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val hostAct = getHostActivity(true) as BaseActivity

        // Settings and listener are assigned before the BatchTask below is started.
        viewModel.settings = hostAct
        viewModel.selectionListener = this

        // Spreads a one-element array so that the view model is the only argument to execute.
        BatchTask(hostAct, this, true, R.string.async_data_loading).execute(*Array<app.fragments.BaseController>(1) { viewModel })
    }

    override fun onDestroyView() {
        // Cleared only if it is still this fragment, so a listener that another fragment
        // registered in the meantime stays in place.
        if (viewModel.selectionListener === this) {
            viewModel.selectionListener = null
        }
        super.onDestroyView()
    }
}
