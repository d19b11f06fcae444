/*
 * Loads curation packages for the type chosen by CurationPackageTypeUtils and exposes them as
 * generic curation package models on two independent channels. The main channel is filled by
 * loadDefaultCurationPackages or loadCurationPackages, with an optional cache clear. The featured
 * channel is filled by loadFeaturedCurationPackage through the repository's update-date request.
 * Each channel pairs a raw holder that the repository fills with a lazily built switchMap that
 * converts every raw value with the same converter.
 */
package com.zentevia.asiaplay.tv.viewmodel;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zentevia.asiaplay.cloud.model3.GqlCurationPackage;
import com.zentevia.asiaplay.cloud.models.GenericCurationPackageModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.tv.repository.AbsentLiveData;
import com.zentevia.asiaplay.tv.repository.CurationPackageRepository;
import com.zentevia.asiaplay.tv.repository.RepositoryProvider;
import com.zentevia.asiaplay.tv.utils.CurationPackageTypeUtils;

/**
 * use the viewModel to update Fragments's UI
 */
public class CurationPackageViewModel extends AndroidViewModel {
	public final String tag = CurationPackageViewModel.class.getSimpleName();
	/**
	 * Raw holder for the main package, filled by loadCurationPackages.
	 */
	public MutableLiveData<GqlCurationPackage> curationPackage = new MutableLiveData<>();
	/**
	 * Raw holder for the featured request, kept apart from curationPackage so the two loads never
	 * overwrite each other's results.
	 */
	public MutableLiveData<GqlCurationPackage> featuredCurationPackage = new MutableLiveData<>();
	public CurationPackageRepository repository;
	public LiveData<GenericCurationPackageModel> curationPackageModel;
	public LiveData<GenericCurationPackageModel> featuredCurationPackageModel;

	public CurationPackageViewModel(Application application) {
		super(application);

		repository = RepositoryProvider.getInstance().getRepository(CurationPackageRepository.class);
	}

	public LiveData<GenericCurationPackageModel> getCurationPackageModel() {
		// Built once and reused, so all observers share a single mapping chain.
		if (curationPackageModel == null) {
			curationPackageModel = Transformations.switchMap(curationPackage, new Function<GqlCurationPackage, LiveData<GenericCurationPackageModel>>() {
				@Override
				public LiveData<GenericCurationPackageModel> apply(GqlCurationPackage input) {
					// A null result from the repository becomes AbsentLiveData rather than a
					// converted model.
					if (input == null) {
						return AbsentLiveData.create();
					} else {
						MutableLiveData<GenericCurationPackageModel> data = new MutableLiveData<>();
						GenericCurationPackageModel programModel = GenericModelUtils.toCurationPackageModel(input);
						data.postValue(programModel);
						return data;
					}
				}
			});
		}
		return curationPackageModel;
	}

	public LiveData<GenericCurationPackageModel> getFeaturedCurationPackageModel() {
		// Same lazy pattern as getCurationPackageModel, but driven by featuredCurationPackage.
		if (featuredCurationPackageModel == null) {
			featuredCurationPackageModel = Transformations.switchMap(featuredCurationPackage, new Function<GqlCurationPackage, LiveData<GenericCurationPackageModel>>() {
				@Override
				public LiveData<GenericCurationPackageModel> apply(GqlCurationPackage input) {
					if (input == null) {
						return AbsentLiveData.create();
					} else {
						MutableLiveData<GenericCurationPackageModel> data = new MutableLiveData<>();
						GenericCurationPackageModel programModel = GenericModelUtils.toCurationPackageModel(input);
						data.postValue(programModel);
						return data;
					}
				}
			});
		}
		return featuredCurationPackageModel;
	}

	public void loadDefaultCurationPackages() {
		// The default load keeps any cache; passing true to loadCurationPackages asks the
		// repository to clear it first.
		loadCurationPackages(false);
	}

	public void loadCurationPackages(boolean clearCache) {
		// The type is read on each call rather than stored, so a change in what
		// CurationPackageTypeUtils returns takes effect on the next load.
		String curationPackageType = CurationPackageTypeUtils.getCurationPackageType();
		this.repository.requireCurationPackage(curationPackageType, curationPackage, clearCache);
	}

	public void loadFeaturedCurationPackage() {
		String curationPackageType = CurationPackageTypeUtils.getCurationPackageType();
		// Writes into featuredCurationPackage, so only observers of
		// getFeaturedCurationPackageModel see this result.
		this.repository.requireCurationPackageUpdateDate(curationPackageType, featuredCurationPackage);
	}
}
