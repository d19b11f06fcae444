/*
 * Holds one shelf status string as a constant.
 */
package com.zentevia.asiaplay.cloud.model2;

public interface ProgramShelfStatus {
    /**
     * Has the same value as ProgramStatus.PUT_ON_SHELF.
     */
    String Put_On_Shelf = "Put_On_Shelf";
}
