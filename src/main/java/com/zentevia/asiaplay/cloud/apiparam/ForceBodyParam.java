/*
 * Wraps one boolean flag, named force, as a request body.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class ForceBodyParam {
    public boolean force;

    public ForceBodyParam(boolean force) {
        this.force = force;
    }
}
