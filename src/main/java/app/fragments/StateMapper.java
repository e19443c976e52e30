/*
 * Maps values for StateViewModel by kind. Kind 0 gives serialize(true), and kind 1 gives 8 when
 * serialize(false) is empty and 0 otherwise; both ignore the input. Any other kind formats a Long
 * as date and time and needs an IntakeViewModel.
 */
package app.fragments;

import app.widgets.FormatUtils;
import intake.IntakeViewModel;
import kotlin.jvm.functions.Function1;

public final class StateMapper implements Function1 {
    public final int kind;
    public final StateViewModel model;

    public StateMapper(StateViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke(Object value) {
        return kind != 0 ? kind != 1 ? FormatUtils.formatDateTime(((IntakeViewModel) model).getContext(),
                (Long) value) : android.text.TextUtils.isEmpty(model.serialize(false)) ? 8 : 0 : model.serialize(true);
    }
}
