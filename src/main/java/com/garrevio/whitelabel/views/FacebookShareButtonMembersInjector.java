/*
 * Fills the three injected fields of a FacebookShareButton (business profile, Facebook callback
 * manager and share use case) from Dagger providers. The constructor, reached directly or through
 * create(), stores the providers once. Each injectMembers call then pulls a value from every
 * provider and writes it straight into the button's fields. The button therefore has to exist
 * before injection, and those fields are empty until injectMembers runs.
 */
package com.garrevio.whitelabel.views;

import javax.inject.Provider;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.logic.usecases.UCFacebookShare;

public final class FacebookShareButtonMembersInjector implements dagger.MembersInjector<FacebookShareButton>
{
	private final Provider<BusinessProfile> businessProfileProvider;
	private final Provider<com.facebook.CallbackManager> facebookManagerProvider;
	private final Provider<UCFacebookShare> shareUseCaseProvider;

	public FacebookShareButtonMembersInjector(Provider<BusinessProfile> businessProfileProvider, Provider<com.facebook.CallbackManager> facebookManagerProvider, Provider<UCFacebookShare> shareUseCaseProvider)
	{
		// These asserts are checked only when assertions are enabled at runtime.
		assert businessProfileProvider != null;
		this.businessProfileProvider = businessProfileProvider;

		assert facebookManagerProvider != null;
		this.facebookManagerProvider = facebookManagerProvider;

		assert shareUseCaseProvider != null;
		this.shareUseCaseProvider = shareUseCaseProvider;
	}

	public static dagger.MembersInjector<FacebookShareButton> create(Provider<BusinessProfile> businessProfileProvider, Provider<com.facebook.CallbackManager> facebookManagerProvider, Provider<UCFacebookShare> shareUseCaseProvider)
	{
		return new FacebookShareButtonMembersInjector(businessProfileProvider, facebookManagerProvider, shareUseCaseProvider);
	}

	@Override
	public void injectMembers(FacebookShareButton instance)
	{
		if(instance == null)
			throw new NullPointerException("Cannot inject members into a null reference");

		// Each call asks the providers anew, so injecting again replaces the fields with whatever
		// the providers return at that time.
		instance.businessProfile = businessProfileProvider.get();
		instance.callbackManager = facebookManagerProvider.get();
		instance.shareUseCase = shareUseCaseProvider.get();
	}
}
