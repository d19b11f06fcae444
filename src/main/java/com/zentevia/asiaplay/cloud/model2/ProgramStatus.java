/*
 * Status strings for programs, held as interface constants.
 */
package com.zentevia.asiaplay.cloud.model2;

public interface ProgramStatus {
    String PUT_ON_SHELF = "Put_On_Shelf";
    String TAKE_OFF_SHELF = "Take_Off_Shelf";
    String APPROVAL = "Approval";
}
