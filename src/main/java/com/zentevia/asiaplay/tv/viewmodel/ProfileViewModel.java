/*
 * Backs profile screens with separate LiveData fields for the user, orders, rental tickets and
 * parental-control settings. Each load method passes one field to the profile repository, and the
 * matching getter returns that same field as read-only LiveData, so a screen can observe first and
 * load later, or the reverse.
 */
package com.zentevia.asiaplay.tv.viewmodel;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.cloud.model.Order;
import com.zentevia.asiaplay.cloud.model.TicketInfo;
import com.zentevia.asiaplay.cloud.model.UserPartner;
import com.zentevia.asiaplay.tv.model.ParentalControlConfig;
import com.zentevia.asiaplay.tv.repository.ProfileRepository;
import com.zentevia.asiaplay.tv.repository.RepositoryProvider;

import java.util.List;

public class ProfileViewModel extends AndroidViewModel {
    public MutableLiveData<Me> userProfile = new MutableLiveData<>();
    public MutableLiveData<List<Order>> orders = new MutableLiveData<>();
    public MutableLiveData<List<TicketInfo>> tickets = new MutableLiveData<>();
    public MutableLiveData<List<UserPartner>> userPartners = new MutableLiveData<>();
    public MutableLiveData<ParentalControlConfig> parentalControl = new MutableLiveData<>();
    //Repo
    public ProfileRepository profileRepository;

    /**
     * The repository is looked up once here and shared by every load method.
     */
    public ProfileViewModel(Application application) {
        super(application);
        profileRepository = RepositoryProvider.getInstance().getRepository(ProfileRepository.class);
    }

    public LiveData<List<Order>> getOrders() {
        return orders;
    }

    public LiveData<Me> getUserProfile() {
        return userProfile;
    }

    public LiveData<ParentalControlConfig> getParentalControl() {
        return parentalControl;
    }

    public LiveData<List<TicketInfo>> getTickets() {
        return tickets;
    }

    /**
     * Repeated calls all target the orders field, so observers from getOrders see each refresh.
     */
    public void loadOrders() {
        profileRepository.requireCurrentOrderList(orders);
    }

    public void loadUserProfile() {
        profileRepository.requireMeProfile(userProfile);
    }

    /**
     * Unlike the other loads, this one needs a FragmentActivity, which is passed through to the
     * repository along with parentalControl.
     */
    public void loadParentalControl(FragmentActivity activity) {
        profileRepository.requireParentalControlConfig(activity, parentalControl);
    }

    public void loadTickets() {
        profileRepository.requireSingleRentalTicketList(tickets);
    }
}
