/*
 * Holds the asset file name of the watch log creation query.
 */
package com.zentevia.vcms.graphql;

public class GqlFileNameConstant {

    public static String fileName = "CreateWatchLogDetail.graphql";

}
