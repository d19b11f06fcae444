/*
 * Maps each API area to the asset folder path its query files load from; fragments are read from
 * that path plus "/fragment".
 */
package com.zentevia.asiaplay.cloud.graphql;

public enum GqlEndPoint {
    PROGRAM("api/program"),
    MEMBERSHIP_PROGRAM("api/membershipprogram"),
    MEMBERSHIP("api/membershipparentalcontrol"),
    INBOX_NOTIFICATION("api/inbox/notification"),
    INBOX_DEVICE("api/inbox/device"),
    PAYMENT("api/payment"),
    MISC("api/misc");
    public String path;

    GqlEndPoint(String filePath) {
        this.path = filePath;
    }
}
