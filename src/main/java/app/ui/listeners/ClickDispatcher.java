/*
 * One click listener class whose kind decides what a click does. Kind 0 forwards the view and
 * position to a ViewActionListener. Kind 1 treats the target as a ChoiceBindingImpl and marks one
 * of its view model's options as selected. Any other kind ignores the click. The target is cast on
 * each click, so a wrong type fails only when clicked.
 */
package app.ui.listeners;

import android.view.View;

import app.choice.ChoiceBindingImpl;
import app.choicemodel.ChoiceViewModel;

public final class ClickDispatcher implements View.OnClickListener {

    public final Object target;
    public final int position;
    public final int kind;

    public ClickDispatcher(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        final int pos = position;
        switch (this.kind) {
            case 0:
                ((ViewActionListener) target).onAction(view, pos);
                break;
            case 1: {
                // the position is the id of the clicked source view
                final ChoiceBindingImpl binding = (ChoiceBindingImpl) target;
                // Position 1 sets firstOptionSelected and position 2 sets secondOptionSelected,
                // both only ever to TRUE. Other positions, or a null view model, change nothing.
                if (pos == 1) {
                    final ChoiceViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        viewModel.firstOptionSelected.setValue(Boolean.TRUE);
                    }
                } else if (pos == 2) {
                    final ChoiceViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        viewModel.secondOptionSelected.setValue(Boolean.TRUE);
                    }
                }
                break;
            }
            default:
                // other kinds have no click action
                break;
        }
    }
}
