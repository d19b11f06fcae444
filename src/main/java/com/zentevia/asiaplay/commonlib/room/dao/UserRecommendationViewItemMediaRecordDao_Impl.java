/*
 * Holds only the empty type-converter list for this DAO, which declares no query methods of its
 * own.
 */
package com.zentevia.asiaplay.commonlib.room.dao;

import java.util.Collections;
import java.util.List;

public final class UserRecommendationViewItemMediaRecordDao_Impl implements UserRecommendationViewItemMediaRecordDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
