/*
 * Bundles identifiers for a viewing user and the resource being watched in public mutable fields.
 * The constructor's parameter order differs from the field order: resource identifier comes first
 * and the CMS token comes last, after watch type.
 */
package com.zentevia.asiaplayplayerkit.model;

public class UserInfo {
  public String userIdentifier;
  public String userDeviceId;
  public String userOrderId;
  public String userCMSToken;
  public String userWatchType;
  public String resourceIdentifier;

  public UserInfo(String inputResourceIdentifier, String inputUserIdentifier,
                  String inputUserDeviceId, String inputUserOrderId,
                  String inputUserWatchType, String inputUserCMSToken) {
    userIdentifier = inputUserIdentifier;
    userDeviceId = inputUserDeviceId;
    userOrderId = inputUserOrderId;
    userCMSToken = inputUserCMSToken;
    userWatchType = inputUserWatchType;
    resourceIdentifier = inputResourceIdentifier;
  }
}
