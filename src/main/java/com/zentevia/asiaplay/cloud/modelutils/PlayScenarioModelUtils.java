/*
 * Converts GqlPlayScenarioOutput and GqlParentalControl objects into their Generic counterparts by
 * copying fields one to one. Null input yields null instead of an empty object. The nested
 * parental control goes through toGenericParentalControl, so the output holds only Generic types
 * at both levels.
 */
package com.zentevia.asiaplay.cloud.modelutils;

import com.zentevia.asiaplay.cloud.model3.GqlParentalControl;
import com.zentevia.asiaplay.cloud.model3.GqlPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.models.GenericParentalControl;
import com.zentevia.asiaplay.cloud.models.GenericPlayScenarioOutput;

public class PlayScenarioModelUtils {

    /**
     * Copies behaviorType, title and message into a new object, or returns null when given null.
     */
    public static GenericParentalControl toGenericParentalControl(GqlParentalControl gqlParentalControl) {
        GenericParentalControl result = null;
        if (gqlParentalControl != null) {
            result = new GenericParentalControl();
            result.behaviorType = gqlParentalControl.behaviorType;
            result.title = gqlParentalControl.title;
            result.message = gqlParentalControl.message;
        }
        return result;
    }

    public static GenericPlayScenarioOutput toGenericPlayScenarioOutput(GqlPlayScenarioOutput gqlPlayScenarioOutput) {
        GenericPlayScenarioOutput result = null;
        if (gqlPlayScenarioOutput != null) {
            result = new GenericPlayScenarioOutput();
            result.behaviorType = gqlPlayScenarioOutput.behaviorType;
            result.description = gqlPlayScenarioOutput.description;
            result.ticket = gqlPlayScenarioOutput.ticket;
            result.upgrade = gqlPlayScenarioOutput.upgrade;
            result.rent = gqlPlayScenarioOutput.rent;
            // The only field converted instead of assigned directly; a null parental control stays
            // null.
            result.parentalControl = toGenericParentalControl(gqlPlayScenarioOutput.parentalControl);
            result.playProgram = gqlPlayScenarioOutput.playProgram;
            result.reason = gqlPlayScenarioOutput.reason;
        }
        return result;
    }

}
