/*
 * Maps videos, programs and generic program models to an integer status code by comparing a
 * caller-given time in epoch milliseconds with parsed publish, play and order end dates. The Now
 * variants simply pass System.currentTimeMillis(). getGenericStatusWithOrders starts from the
 * tag-based status of getGenericStatus. It then adjusts that status with the end time of the order
 * that findLatestOrder picks, using getOrderEndMillis for each order.
 */
package com.zentevia.asiaplay.cloud.modelutils;

import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.model.PurchasedOrder;
import com.zentevia.asiaplay.cloud.model.Video;
import com.zentevia.asiaplay.cloud.model2.Program;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericProgramTag;
import com.zentevia.asiaplay.cloud.models.type.GenericResourceStatus;
import com.zentevia.asiaplay.cloud.utils.ParseDateUtils;

import java.util.Date;
import java.util.List;

// Status codes: 0 none, 1 unpublished, 2 purchased, 3 ended, 4 coming soon
public class PublishAndExpiredStatus {

    public static PurchasedOrder findLatestOrder( List<PurchasedOrder> purchasedOrders ) {

        // Keeps the order with the greatest end time. On a tie the earlier order stays, and a null
        // or empty list gives null.
        PurchasedOrder resultOrder = null;
        if ( purchasedOrders != null && !purchasedOrders.isEmpty() ) {

            for ( PurchasedOrder order : purchasedOrders ) {
                if ( resultOrder == null || getOrderEndMillis( order ) > getOrderEndMillis( resultOrder ) ) {
                    resultOrder = order;
                }
            }
        }

        return resultOrder;
    }

    public static long getOrderEndMillis( PurchasedOrder order ) {

        // Stays -1 when no end date parses, so such an order never passes the positive end check
        // in getGenericStatusWithOrders.
        long endDateMillis = -1L;

        if ( order != null ) {

            // 將 ASIAPLAY order end date 作為結束播放日期
            Date orderEndDate = ParseDateUtils.parseDate( order.orderEndDate );
            if ( orderEndDate != null ) {
                endDateMillis = orderEndDate.getTime();
            }

            // 若有 TVOD order watch end date 則使用，以 TVOD 為優先
            if ( order.tvodOrder != null ) {
                Date watchEndDate = ParseDateUtils.parseDate( order.tvodOrder.watchEndDate );
                if ( watchEndDate != null ) {
                    endDateMillis = watchEndDate.getTime();
                }
            }
        }

        return endDateMillis;
    }

    public static int getVideoPublishStatus( Video video, long now ) {

        if ( video == null ) {
            return 0;
        }
        else if ( TextUtils.isEmpty( video.publishedDate ) ) {
            return 1;
        }

        // Coming soon (4) takes precedence over the unpublish check. When the publish date has
        // passed or does not parse, a missing or passed unpublish date gives 1. Example: now 1000,
        // published 500 and unpublished 900 give 1, while unpublished 2000 gives 0. A time exactly
        // equal to either date still counts as published.
        int sourceStatus = 0;

        // 判斷 now 距離 published date 的時間
        Date publishedDate = ParseDateUtils.parseDate( video.publishedDate );
        if ( publishedDate != null && now < publishedDate.getTime() ) {

            sourceStatus = 4;
        }

        // 判斷 now 距離 unpublish date 的時間
        if ( sourceStatus == 0 ) {

            Date unPublishedDate = ParseDateUtils.parseDate( video.unpublishedDate );
            //轉換未發布時間與當前時間
            if ( unPublishedDate == null || now > unPublishedDate.getTime() ) {

                sourceStatus = 1;
            }
        }

        return sourceStatus;
    }

    public static int getProgramPublishStatus( Program program, long now ) {

        if ( program == null ) {
            return 0;
        }
        else if ( TextUtils.isEmpty( program.publishedDate ) ) {
            return 1;
        }

        // prior play start/end date
        String publishedDateString = program.playStartDate == null ? program.publishedDate : program.playStartDate;
        String unpublishedDateString = program.playEndDate == null ? program.unpublishedDate : program.playEndDate;

        int sourceStatus = 0;

        // 判斷 now 距離 published date 的時間
        Date publishedDate = ParseDateUtils.parseDate( publishedDateString );
        if ( publishedDate != null && now < publishedDate.getTime() ) {
            sourceStatus = 4;
        }

        // 判斷 now 距離 unpublish date 的時間
        if ( sourceStatus == 0 ) {

            Date unPublishedDate = ParseDateUtils.parseDate( unpublishedDateString );
            if ( unPublishedDate == null || now > unPublishedDate.getTime() ) {
                sourceStatus = 1;
            }
        }

        return sourceStatus;
    }

    /**
     * A COMING_SOON tag outranks UNPUBLISHED when both are present. A null status is treated like
     * PUBLISHED.
     */
    @Deprecated
    public static int getGenericStatus( GenericProgramModel model ) {

        // local tag
        int tagStatus = GenericModelUtils.listContains( model.tags, GenericProgramTag.COMING_SOON.getTag() ) ?
            4 :
            GenericModelUtils.listContains( model.tags, GenericProgramTag.UNPUBLISHED.getTag() ) ?
                1 :
                0;

        // a resource status other than published means unpublished
        GenericResourceStatus status = model.status;
        return status == null || status == GenericResourceStatus.PUBLISHED ? tagStatus : 1;
    }

    @Deprecated
    public static int getGenericStatusWithOrders( GenericProgramModel model, List<PurchasedOrder> purchasedOrders, long now, boolean textNows ) {

        // tag status
        int modelStatus = getGenericStatus( model );

        // order status
        if ( purchasedOrders != null && !purchasedOrders.isEmpty() ) {

            PurchasedOrder latestOrder = findLatestOrder( purchasedOrders );
            // Only an end strictly after now is valid, and an end of 0 or -1 skips the adjustment
            // entirely.
            long endMillis = getOrderEndMillis( latestOrder );

            // check if has valid order
            if ( endMillis > 0L ) {

                // check if the order is still playable
                boolean validEnded = endMillis > now;

                // Example: with now 1000 and end 500, status 0 becomes 3 when textNows is true.
                // With end 2000, status 1 or 4 becomes 2 instead. With textNows false, an expired
                // order never yields 3.
                if ( modelStatus == 0 ) {

                    if ( textNows && !validEnded ) {
                        // order has expired => ended
                        modelStatus = 3;
                    }
                }
                // 有設定未上架 或即將上架
                else if ( modelStatus == 1 || modelStatus == 4 ) {

                    // check if is playable order
                    if ( validEnded ) {
                        modelStatus = 2;
                    }
                }
            }
        }

        return modelStatus;
    }

    public static int getVideoPublishStatusNow( Video video ) {
        return getVideoPublishStatus( video, System.currentTimeMillis() );
    }

    public static int getProgramPublishStatusNow( Program program ) {
        return getProgramPublishStatus( program, System.currentTimeMillis() );
    }

    public static int getGenericStatusWithOrdersNow( GenericProgramModel model, List<PurchasedOrder> purchasedOrders ) {
        // Passes textNows as true, so an expired latest order can turn a plain status into the
        // ended status.
        return getGenericStatusWithOrders( model, purchasedOrders, System.currentTimeMillis(), true );
    }
}
