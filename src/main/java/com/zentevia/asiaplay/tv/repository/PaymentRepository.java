package com.zentevia.asiaplay.tv.repository;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.apiservice.PaymentApiService;

/**
 * Only holds the payment service. It keeps no cache, so onCleared has nothing to do.
 */
public class PaymentRepository implements DataRepository {
    public PaymentApiService paymentApiService = null;

    public PaymentRepository() {
        paymentApiService = ServiceGenerator.createService(PaymentApiService.class);
    }

    @Override
    public void onCleared() {

    }
}
