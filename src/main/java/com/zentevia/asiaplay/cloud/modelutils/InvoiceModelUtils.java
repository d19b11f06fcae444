/*
 * Maps each GraphQL invoice carrier type to one string constant of InvoiceCarrier.Type;
 * ZENTEVIA_ID becomes ZenteViaID and CELL_PHONE becomes PHONE.
 */
package com.zentevia.asiaplay.cloud.modelutils;

import com.zentevia.asiaplay.cloud.model.InvoiceCarrier;
import com.zentevia.asiaplay.cloud.model3.type.GqlInvoiceCarrierType;

public class InvoiceModelUtils {

    /**
     * The REST carrier type string (InvoiceCarrier.Type) for a GraphQL carrier type; null stays
     * null.
     */
    public static String convertCarrierType(GqlInvoiceCarrierType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case ZENTEVIA_ID:
                return InvoiceCarrier.Type.ZenteViaID;
            case CDC:
                return InvoiceCarrier.Type.CDC;
            case CELL_PHONE:
                return InvoiceCarrier.Type.PHONE;
            // NONE and any constant not listed above both give Type.NONE, so a carrier type added
            // to the enum falls back to NONE rather than failing.
            case NONE:
            default:
                return InvoiceCarrier.Type.NONE;
        }
    }
}
