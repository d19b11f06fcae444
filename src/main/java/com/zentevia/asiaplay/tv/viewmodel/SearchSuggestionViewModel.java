/*
 * Supplies keyword suggestions for a search screen: loadSuggestions sends the query and the
 * suggestions field to the search repository, and getSuggestions exposes that field.
 */
package com.zentevia.asiaplay.tv.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zentevia.asiaplay.cloud.model3.GqlSearchKeywordSuggestions;
import com.zentevia.asiaplay.tv.repository.RepositoryProvider;
import com.zentevia.asiaplay.tv.repository.SearchRepository;

public class SearchSuggestionViewModel extends AndroidViewModel {
    public MutableLiveData<GqlSearchKeywordSuggestions> suggestions = new MutableLiveData<>();
    public SearchRepository searchRepository;

    public SearchSuggestionViewModel(Application application) {
        super(application);
        searchRepository = RepositoryProvider.getInstance().getRepository(SearchRepository.class);
    }

    public LiveData<GqlSearchKeywordSuggestions> getSuggestions() {
        return suggestions;
    }

    /**
     * Every query writes into the same LiveData, so the observer of getSuggestions gets no tag
     * saying which query a result answers.
     */
    public void loadSuggestions(String query) {
        searchRepository.searchKeywordSuggestions(query, suggestions);
    }
}
