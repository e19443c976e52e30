package nearby;

import convert.Converters;

import java.util.ArrayList;

import app.nearby2.EndpointList;

public final class SendEnabledCheck extends kotlin.jvm.internal.Lambda {
    public static final SendEnabledCheck INSTANCE = new SendEnabledCheck(5);

    public SendEnabledCheck(int arity) {
        super(arity);
    }

    /**
     * Only stage, choice and endpoints are read. State and connection are cast but unused.
     */
    public static Integer canSend(Object transferStage, Object transferState, Object choice, Object connectionState, Object endpoints) {
        Integer stage = (Integer) transferStage;
        Integer state = (Integer) transferState;
        ArrayList choiceList = (EndpointList) choice;
        Integer connection = (Integer) connectionState;
        ArrayList endpointList = (EndpointList) endpoints;
        // Stage 1 tests the choice list and stage 2 the endpoint list, giving 1 (true) when it is null
        // or empty. Other stages always give 1.
        return Converters.toInteger(stage == null || stage.intValue() != 1
                ? stage == null || stage.intValue() != 2 || endpointList == null || endpointList.size() == 0
                : choiceList == null || choiceList.size() == 0);
    }
}
