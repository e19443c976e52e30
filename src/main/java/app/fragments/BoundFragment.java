/*
 * Fragment base that inflates its layout through data binding and pairs itself with a
 * BaseController. createContentView inflates getLayoutId's layout, and bindBinding ties the
 * binding to the view lifecycle owner. A loaded list supplies the controller, whose observers
 * bindValues then starts with that same owner. setController keeps the controller's owner field
 * pointing at the fragment that holds it, and isEditable reports the controller's unsaved changes.
 */
package app.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import de.mitalio.conligata.gui.controls.editor.KptEditText;

import app.editor.ActionModeListener;

import app.task2.BatchTask;
import app.task2.ChartGroupList;
import app.task2.ListResultListener;

public abstract class BoundFragment extends StatefulFragment implements ListResultListener, ControllerHolder
{
    public ViewDataBinding binding;
    public BaseController controller;

    public void bindBinding(final ViewDataBinding binding)
    {
        this.binding = binding;
        // The binding follows the view lifecycle rather than the fragment's, so it stops updating
        // once the view is destroyed.
        binding.setLifecycleOwner(getState());
    }


    /**
     * Adopts the first loaded item as controller only after a load; an empty
     * list leaves the current controller in place.
     */
    @Override
    public void onListLoaded(final BatchTask task, final ChartGroupList list)
    {
        if (task.loading && list.size() > 0)
        {
            setController((BaseController) list.get(0));
            bindValues();
        }
    }


    @Override
    public final View createContentView(final LayoutInflater inflater, final ViewGroup parent)
    {
        final int layoutId = getLayoutId();
        final DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        final View view = inflater.inflate(layoutId, parent, false);
        // The mapper builds the generated binding for this view and layout id, and its root is
        // returned below.
        bindBinding(mapper.getDataBinder(view, layoutId));
        return binding.root;
    }


    public final void setupEditText(final View rootView, final int viewId)
    {
        View view;
        // Both casts are guarded: nothing happens if the view is missing or is not a KptEditText,
        // or if the host activity is not an ActionModeListener.
        if ((view = rootView.findViewById(viewId)) instanceof KptEditText)
        {
            FragmentActivity activity;
            if ((activity = getHostActivity(true)) instanceof ActionModeListener)
            {
                ((KptEditText) view).setActionModeListener((ActionModeListener) activity);
            }
        }
    }


    @Override
    public boolean isEditable()
    {
        BaseController controller;
        // False when there is no controller.
        return (controller = getController()) != null && controller.hasUnsavedChanges();
    }


    /**
     * The lifecycle owner of the fragment's current view, which the binding and the controller's
     * observers follow.
     */
    public final LifecycleOwner getState()
    {
        return getViewLifecycleOwner();
    }


    public void bindValues()
    {
        // Requires a controller: with none, getController() returns null and this throws
        // NullPointerException.
        getController().initOnce(getState());
    }


    @Override
    public BaseController getController()
    {
        return controller;
    }


    public void setController(final BaseController controller)
    {
        final BaseController previous = this.controller;
        // Setting the same controller again is a no-op, so its owner link is not touched.
        if (previous != controller)
        {
            if (previous != null)
            {
                // Detaches the old controller so its getOwnerHost no longer returns this fragment.
                previous.owner = null;
            }

            this.controller = controller;
            if (controller != null)
            {
                controller.owner = this;
            }
        }
    }
}
