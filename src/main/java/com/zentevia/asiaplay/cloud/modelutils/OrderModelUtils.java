/*
 * Finds, in list order, the first order whose type string contains "SVOD"; a null list or no match
 * gives null.
 */
package com.zentevia.asiaplay.cloud.modelutils;

import com.zentevia.asiaplay.cloud.model.Order;

import java.util.List;

public class OrderModelUtils {

    public static Order findFirstSvodOrder(List<Order> orderList) {
        if(orderList != null) {
            for (Order order : orderList) {
                // Each element must be non-null, because orderType is read directly.
                if (OrderModelUtils.isSvodOrderType(order.orderType)) {
                    return order;
                }
            }
        }
        return null;
    }

    public static boolean isSvodOrderType(String orderType) {
        // A case-sensitive substring test: "SVOD_MONTHLY" matches, and "svod" does not.
        return orderType != null && orderType.contains("SVOD");
    }
}
