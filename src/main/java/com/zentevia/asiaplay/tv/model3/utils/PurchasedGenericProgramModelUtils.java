/*
 * Turns a list of program-like objects into PurchasedGenericProgramModel wrappers, one per input
 * element and in input order. A GenericProgramModel element is wrapped as it is. A Video element
 * is converted through GenericModelUtils.fromVideo and paired with the first of its purchased
 * orders.
 */
package com.zentevia.asiaplay.tv.model3.utils;

import com.zentevia.asiaplay.cloud.model.PurchasedOrder;
import com.zentevia.asiaplay.cloud.model.Video;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.tv.model3.PurchasedGenericProgramModel;

import java.util.ArrayList;
import java.util.List;

public class PurchasedGenericProgramModelUtils {

    /**
     * Returns an empty list for null input. An element of any other type, including null, still
     * yields a wrapper with both fields null, so the output size equals the input size. Example:
     * [programA, videoB with orders [o1, o2], "x"] gives (programA, null), (fromVideo(videoB),
     * o1), (null, null).
     */
    public static <T> List<PurchasedGenericProgramModel> toPurchasedProgramModels(List<T> genericPrograms) {
        List<PurchasedGenericProgramModel> purchasedProgramModels = new ArrayList<>();
        if (genericPrograms != null) {
            for (Object model : genericPrograms) {
                PurchasedGenericProgramModel purchasedProgramModel = new PurchasedGenericProgramModel();
                if (model instanceof GenericProgramModel) {
                    purchasedProgramModel.program = ((GenericProgramModel) model);

                } else if (model instanceof Video) {

                    purchasedProgramModel.program = GenericModelUtils.fromVideo(((Video) model));

                    List<PurchasedOrder> orders = ((Video) model).purchasedOrders;
                    // Only the first order is kept; a null or empty list leaves purchasedOrder
                    // null.
                    if (orders != null && orders.size() > 0) {
                        purchasedProgramModel.purchasedOrder = orders.get(0);
                    } else {
                        purchasedProgramModel.purchasedOrder = null;
                    }
                }
                purchasedProgramModels.add(purchasedProgramModel);
            }
        }
        return purchasedProgramModels;
    }
}
