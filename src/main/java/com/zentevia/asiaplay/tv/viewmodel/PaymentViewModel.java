/*
 * Gives a payment screen an order-history LiveData: loadOrderHistory passes the orderHistory field
 * to the GraphQL payment repository, and getOrderHistory returns that same field for observing.
 * Both repositories are obtained from RepositoryProvider when the view model is constructed.
 */
package com.zentevia.asiaplay.tv.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zentevia.asiaplay.cloud.model.PlanScenario;
import com.zentevia.asiaplay.cloud.model.PricePlansInfo;
import com.zentevia.asiaplay.cloud.model3.GqlOrderHistory;
import com.zentevia.asiaplay.tv.repository.GqlPaymentRepository;
import com.zentevia.asiaplay.tv.repository.PaymentRepository;
import com.zentevia.asiaplay.tv.repository.RepositoryProvider;

import java.util.List;

public class PaymentViewModel extends AndroidViewModel {
    public MutableLiveData<PlanScenario> planScenario = new MutableLiveData<>();
    public MutableLiveData<PricePlansInfo> pricePlans = new MutableLiveData<>();
    public MutableLiveData<List<GqlOrderHistory>> orderHistory = new MutableLiveData<>();
    // Repository
    public PaymentRepository paymentRepository;
    public GqlPaymentRepository gqlPaymentRepository;

    public PaymentViewModel(Application application) {
        super(application);
        paymentRepository = RepositoryProvider.getInstance().getRepository(PaymentRepository.class);
        gqlPaymentRepository = RepositoryProvider.getInstance().getRepository(GqlPaymentRepository.class);
    }

    /**
     * Returns the mutable field itself, so a caller can also set values on it; observers
     * registered before or after loadOrderHistory watch the same object.
     */
    public MutableLiveData<List<GqlOrderHistory>> getOrderHistory() {
        return orderHistory;
    }

    public void loadOrderHistory() {
        gqlPaymentRepository.obtainOrderSummary(orderHistory);
    }
}
