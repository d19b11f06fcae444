/*
 * Holds only the empty type-converter list for this DAO, which declares no query methods of its
 * own.
 */
package com.zentevia.asiaplay.commonlib.room.dao;

import java.util.Collections;
import java.util.List;

public final class UserRecommendationRelatedItemMediaRecordDao_Impl implements UserRecommendationRelatedItemMediaRecordDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
