/*
 * Each fetch ends in one of these calls. Most gainers call it inside fetchUniqueId itself; the
 * IndiHome timeout calls it later from the main looper.
 */
package com.zentevia.asiaplay.tv.operator;

/**
 * Result of asking a gainer for the operator (partner) id of this user or device.
 */
public interface OperatorUniqueIdListener {
    /**
     * @param uniqueId the operator id, null or empty when none could be read
     */
    void onUniqueIdReceived(String uniqueId);

    /**
     * The partner service that holds the id did not answer in time.
     */
    void onServiceTimeout();

    /**
     * The id can only be read once the user grants the given permission.
     */
    void onPermissionRequired(String permission);

    void onFailure();
}
