/*
 * Takes the total count and the row's index together, so a row can treat first and last positions
 * differently.
 */
package com.zentevia.asiaplay.tv.content.view;

/**
 * A list row that sets its own D-pad neighbours from its position in a list of the given size.
 */
public interface IContentViewHolderNextFocusIdConfig {
    void setNextFocusIds(int size, int position);
}
