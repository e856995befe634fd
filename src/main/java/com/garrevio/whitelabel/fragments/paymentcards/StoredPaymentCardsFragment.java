/*
 * Lets the user list, add, edit and delete saved payment cards, grouped by the payment gateway
 * each store uses for card saving. On view creation it binds views, injects dependencies and
 * groups the business's stores by gateway key. It then selects the gateway remembered in the
 * fragment arguments, or the first one, and loads that gateway's cards through the Stripe or
 * Realex use case into the list adapter. The adapter reports taps and long presses back through
 * PaymentCardActions, which lead to edit screens or delete requests, and a finished delete reloads
 * the list.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexDeleteCard;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.model.SurchargeGateway;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.payment.PaymentCard;
import com.garrevio.whitelabel.payment.PaymentSource;
import com.garrevio.whitelabel.payment.RealexCardModel;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.views.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

// Responsible for providing ability to manage stored payment cards

public final class StoredPaymentCardsFragment extends BaseTabFragment implements PaymentCardActions {

    // Inject services
	@Inject ThemeConfig themeConfig;
    @Inject UserPrefs userPrefs;
    @Inject BusinessProfile businessProfile;
    @Inject StoreDeliveryCache storeDeliveryCache;
    @Inject NavigationStack navigationStack;

    // Inject data
    @Inject AnalyticsTracker analytics;
    @Inject UCMyOrdersGet myOrdersGet;
    @Inject OrderHistory orderHistory;
    @Inject UCUserLogout userLogout;
    @Inject UCGetStripeCustomer getStripeCustomer;
    @Inject UCGetRealexCards getRealexCards;
    @Inject UCAddressLookUp addressLookUp;
    @Inject UCDeleteUserAddress deleteUserAddress;
    @Inject UCUpdateStripeSource updateStripeSource;
    @Inject UCRealexDeleteCard realexDeleteCard;

    /**
     * Hidden while cards load and shown again by every load result path.
     */
    @BindView(R.id.llStoredPaymentCardsManageArea) LinearLayout llStoredPaymentCardsManageArea;

	@BindView(R.id.flStorePickerHolder) FrameLayout flStorePickerHolder;
	@BindView(R.id.etStorePicker) EditText etStorePicker;

    @BindView(R.id.rvPaymentCards) RecyclerView rvPaymentCards;
    @BindView(R.id.tvListEmptyHint) TextView tvListEmptyHint;
    @BindView(R.id.srlRefresh) SwipeRefreshLayout srlRefresh;
    /**
     * Created in setupRecyclerView with this fragment as its action receiver, so row taps come
     * back into onPaymentCardClicked and onPaymentCardLongClicked.
     */
    PaymentMethodsListAdapter adapter;

    // Internal
    private String previousGatewayKey;

    /**
     * Holds the same PaymentGateway objects as the map. The list gives the picker its item order
     * and the index used by the dialog, while the map finds a gateway by its key.
     */
    private List<PaymentGateway> gatewayList;
    private Map<String, PaymentGateway> gateways;
    /**
     * Decides which use case refreshCards calls and which store id and key go into every request.
     * buildGateways and the picker set it only through setSelectedGateway, and only to gateways
     * taken from the list or map.
     */
    private PaymentGateway selectedGateway;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.stored_payment_cards_fragment, container, false);
	}

	/**
	 * The order matters: views must be bound before injection and setup use them, the remembered
	 * key must be read before buildGateways picks a gateway, and buildGateways must run before
	 * refreshCards, which needs the selected gateway. getArguments must return a bundle here,
	 * because saveSelectedGateway writes into that same bundle.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
        ButterKnife.bind(this, view);
        // Injection runs after view binding but before the first injected field, analytics, is
        // used just below.
        AppComponentHolder.getComponent().inject(this);

        showMessage(getTabIndex(), "Stored Payment Cards");
        analytics.logScreen("Stored Payment Cards Fragment");

        // Setup views
        srlRefresh.setOnRefreshListener(this::refreshCards);
        setupRecyclerView(rvPaymentCards);
        // INVISIBLE keeps the area's space in the layout while it is hidden during the first load.
        llStoredPaymentCardsManageArea.setVisibility(View.INVISIBLE); //Hide until we refresh

        // Get previous selected gateway
        previousGatewayKey = getArguments().getString("TAG_PREVIOUSLY_SELECTED_PAYMENT_GATEWAY_KEY");

        //Process store models
        buildGateways();

		//Refresh cards
		refreshCards();
	}

    private void setupRecyclerView(RecyclerView recyclerView)
    {
        // Setup layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Setup adapter
        adapter = new PaymentMethodsListAdapter(this);

        // Setup trivial divider between items
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // Provide adapter to recyclerView
        recyclerView.setAdapter(adapter);
    }

    /**
     * Groups stores by the key of the gateway they save cards with, so stores sharing one account
     * appear once in the picker. It then selects a gateway and shows the picker only when there is
     * more than one choice.
     */
    private void buildGateways()
    {
        // Get available gateways
        gateways = new HashMap<>();
        // Walks the profiles by index, reading each key with keyAt and then the store for that
        // key.
        for (int i = 0; i < businessProfile.storeProfiles.size(); i++)
        {
            int key = businessProfile.storeProfiles.keyAt(i);
            Store store = businessProfile.storeProfiles.get(key);

            // Determine gateway and key for store
            SurchargeGateway gateway = null;
            String gatewayKey = null;
            // Stripe is checked first, so a store set up for both kinds of card saving is grouped
            // under its Stripe public key.
            if (store.usesStripeCardSaving())
            {
                gatewayKey = store.getStripeKeyPublic();
                gateway = SurchargeGateway.stripe;
            }
            else if (store.usesRealexCardSaving())
            {
                gatewayKey = store.getRealexMerchantAccount();
                gateway = SurchargeGateway.realex;
            }

            // If key is invalid, skip
            if (gateway == null || gatewayKey == null || gatewayKey.isEmpty())
            {
                continue;
            }

            // If gateway doesn't currently exist, create it
            if (!gateways.containsKey(gatewayKey))
            {
                PaymentGateway paymentGateway = new PaymentGateway(gateway, gatewayKey);
                gateways.put(gatewayKey, paymentGateway);
            }

            // Add store
            PaymentGateway paymentGateway = gateways.get(gatewayKey);
            paymentGateway.addStore(0, store);
        }

        // Build list
        gatewayList = new ArrayList<>();
        // HashMap values have no set order, so the default first gateway and the picker's item
        // order do not follow the order of the stores.
        gatewayList.addAll(gateways.values());

        // Select previously used gateway, or first one by default
        if (!gatewayList.isEmpty())
        {
            // The remembered key wins only if some store still uses it; otherwise the first list
            // entry is chosen.
            if (previousGatewayKey != null && gateways.containsKey(previousGatewayKey))
            {
                setSelectedGateway(gateways.get(previousGatewayKey));
            }
            else
            {
                setSelectedGateway(gatewayList.get(0));
            }

            // If we have more than one item, show stores picker
            if (gatewayList.size() > 1)
            {
                flStorePickerHolder.setVisibility(View.VISIBLE);
            }
            else
            {
                //Set visibility on store picker
                flStorePickerHolder.setVisibility(View.GONE);
            }
        }
        else
        {
            //Set visibility on store picker
            flStorePickerHolder.setVisibility(View.GONE);
        }
    }

	/**
	 * Preselects the current gateway in a single-choice dialog, with -1 meaning nothing is
	 * preselected. selectedGateway is only read inside the loop, which runs only for a non-empty
	 * list, and in that case buildGateways has already set it.
	 */
	@OnClick void onStorePickerClicked()
	{
		//Find index of current item if any
        int selectedIndex = -1;
        for(int i=0; i<gatewayList.size(); i++)
        {
            if(gatewayList.get(i).getGatewayKey().equals(selectedGateway.getGatewayKey()))
            {
                selectedIndex = i;
                break;
            }
        }

        // Build and show dialog
        String message = getString(R.string.stored_payment_cards_fragment_store_picker_dialog_header,
                getString(businessProfile.getStoreLabelRes(false)));
		// The item callback always accepts the choice, but nothing changes until OK is pressed,
		// which reads the dialog's selected index.
		DialogHelper.styledDialogBuilder(getContext())
			  .title(message)
			  .items(gatewayList)
			  .positiveText(R.string.ok).onPositive(this::onStorePickerConfirmed)
			  .negativeText(R.string.cancel).onNegative(StoredPaymentCardsFragment::onStorePickerCancelled)
			  .itemsCallbackSingleChoice(selectedIndex, StoredPaymentCardsFragment::onStorePickerItemSelected)
			  .show();
	}

	/**
	 * An index of -1 means nothing was chosen, so OK then keeps the current gateway and skips the
	 * reload.
	 */
	private void onStorePickerConfirmed(MaterialDialog dialog, DialogAction which)
    {
        int index = dialog.getSelectedIndex();
        if (index != -1)
        {
            setSelectedGateway(gatewayList.get(index));
            refreshCards();
        }
    }

    private static void onStorePickerCancelled(MaterialDialog dialog, DialogAction which)
    {
        dialog.cancel();
    }

    /**
     * Returning true lets every tapped item become the selected one. The choice is only applied in
     * onStorePickerConfirmed.
     */
    private static boolean onStorePickerItemSelected(MaterialDialog dialog, View itemView, int
	    position, CharSequence text)
    {
        return true;
    }

    /**
     * With a null gateway the picker shows a prompt built from the business's store label instead
     * of a gateway name.
     */
    private void setSelectedGateway(PaymentGateway gateway)
    {
        // Save gateway
        selectedGateway = gateway;

        // Update view with store label
        if (selectedGateway != null)
        {
            etStorePicker.setText(selectedGateway.getDisplayName());
        }
        else
        {
            String message = getString(R.string.stored_payment_cards_fragment_store_picker_select_value,
                    getString(businessProfile.getStoreLabelRes(false)));
            etStorePicker.setText(message);
        }
    }

    /**
     * Hides the list area, starts the spinner and asks the use case that matches the selected
     * gateway's type for that gateway's cards. The loaded and failed callbacks then restore the
     * area and spinner. With no gateway there is nothing to load, so it ends the loading state at
     * once and explains that no store is selected.
     */
    public void refreshCards()
	{
		if(selectedGateway != null)
        {
            //Hide manage area if shown
            llStoredPaymentCardsManageArea.setVisibility(View.INVISIBLE);

            //Show progress wheel
            srlRefresh.setRefreshing(true);

            //Fetch refreshed user cards
            if (selectedGateway.getGatewayType() == SurchargeGateway.stripe)
            {
                getStripeCustomer.execute(selectedGateway.getStoreId())
                        .subscribe( this::onStripeCardsLoaded, true, this::onStripeCardsFailed );
            }
            else if (selectedGateway.getGatewayType() == SurchargeGateway.realex)
            {
                getRealexCards.execute(selectedGateway.getStoreId())
                        .subscribe( this::onRealexCardsLoaded, true, this::onRealexCardsFailed );
            }
        }
        else
        {
            //Hide progress wheel
            srlRefresh.setRefreshing(false);

            //Show manage area immediately
            llStoredPaymentCardsManageArea.setVisibility(View.VISIBLE);

            //Show error message
            String header = getString(R.string.stored_payment_cards_fragment_no_selected_store_dialog_header,
                    getString(businessProfile.getStoreLabelRes(false)));
            String content = getString(R.string.stored_payment_cards_fragment_no_selected_store_dialog_content,
                    getString(businessProfile.getStoreLabelRes(false)));
            showTextDialog(header, content, null);
        }
	}

    /**
     * The area is shown and the spinner stopped before the reply is checked, so both outcomes end
     * the loading state. A null reply keeps the previous list and only shows a toast.
     */
    private void onStripeCardsLoaded(UCGetStripeCustomer.Response reply)
	{
		//Show manage area
        llStoredPaymentCardsManageArea.setVisibility(View.VISIBLE);

		//Hide progress wheel
        srlRefresh.setRefreshing(false);

		if(reply != null)
		{
			//Update ui
			adapter.setPaymentSources(UCGetStripeCustomer.toSources(reply.result));
            updateEmptyState();
		}
		else
			Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The list and empty hint keep whatever they showed before the failed load.
	 */
	private void onStripeCardsFailed()
    {
        //Show manage area
        llStoredPaymentCardsManageArea.setVisibility(View.VISIBLE);

        //Hide progress wheel
        srlRefresh.setRefreshing(false);

        //No data failure
        Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
    }

	private void onRealexCardsLoaded(UCGetRealexCards.Response reply)
    {
        //Show manage area
        llStoredPaymentCardsManageArea.setVisibility(View.VISIBLE);

        //Hide progress wheel
        srlRefresh.setRefreshing(false);

        // Realex needs both the reply and its result before the cards can be read.
        if(reply != null && reply.result != null)
        {
            //Update ui
            adapter.setPaymentSources(UCGetRealexCards.toRealexCards(reply.result.cards));
            updateEmptyState();
        }
        else
        {
            Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
        }
    }

	private void onRealexCardsFailed()
    {
        //Show manage area
        llStoredPaymentCardsManageArea.setVisibility(View.VISIBLE);

        //Hide progress wheel
        srlRefresh.setRefreshing(false);

        //No data failure
        Toast.makeText(getContext(), "Couldn't refresh payment cards list", Toast.LENGTH_SHORT).show();
    }

    /**
     * Swaps the list for the empty hint when the adapter holds no cards. It runs only after a
     * successful load, so failed loads leave both views as they were.
     */
    public void updateEmptyState()
    {
        if(adapter.getItemCount() > 0)
        {
            rvPaymentCards.setVisibility(View.VISIBLE);
            tvListEmptyHint.setVisibility(View.GONE);
        }
        else
        {
            rvPaymentCards.setVisibility(View.GONE);
            tvListEmptyHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The gateway key is saved before navigating, so coming back to this screen selects the same
     * gateway again. The Stripe and Realex add screens both receive the store id, gateway key and
     * first currency code of the selected gateway.
     */
    @OnClick
    public void onAddPaymentCard()
    {
        // Save selected gateway
        saveSelectedGateway();

        // If using stripe, navigate to stripe fragment
        if (selectedGateway != null && selectedGateway.getGatewayType() == SurchargeGateway.stripe)
        {
            Bundle args = UpdatePaymentCardFragment.createAddArguments(
                    getTabIndex(),
                    selectedGateway.getStoreId(),
                    selectedGateway.getGatewayKey(),
                    selectedGateway.getFirstCurrencyCode());
            navigateTo(UpdatePaymentCardFragment.class, args);
        }
        // If using realex, navigate to realex fragment
        else if (selectedGateway != null && selectedGateway.getGatewayType() == SurchargeGateway.realex)
        {
            Bundle args = UpdateRealexCardFragment.createArguments(
                    getTabIndex(),
                    selectedGateway.getStoreId(),
                    selectedGateway.getGatewayKey(),
                    selectedGateway.getFirstCurrencyCode());
            navigateTo(UpdateRealexCardFragment.class, args);
        }
        // ...otherwise show error
        else
        {
            //Show error
            Toast.makeText(getContext(), "Error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * selectedGateway is not null here because the list only fills from a load that refreshCards
     * started for a selected gateway. Only a Stripe card opens an edit screen; a Realex card is
     * ignored, and a card that does not match the gateway type shows an error.
     */
    @Override
    public void onPaymentCardClicked(PaymentSource source)
    {
        // Save selected gateway
        saveSelectedGateway();

        // If using stripe, navigate to stripe fragment
        if (selectedGateway.getGatewayType() == SurchargeGateway.stripe && source instanceof PaymentCard)
        {
            PaymentCard card = (PaymentCard) source;
            Bundle args = UpdatePaymentCardFragment.createEditArguments(
                    getTabIndex(),
                    selectedGateway.getStoreId(),
                    selectedGateway.getGatewayKey(),
                    selectedGateway.getFirstCurrencyCode(),
                    card);
            navigateTo(UpdatePaymentCardFragment.class, args);
        }
        // If using realex we do nothing
        else if (selectedGateway.getGatewayType() == SurchargeGateway.realex && source instanceof RealexCardModel)
        {
            // Do nothing
        }
        // ...otherwise show error
        else
        {
            //Show error
            Toast.makeText(getContext(), "Error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes into the arguments bundle that onViewCreated reads the key from. With no gateway
     * selected, the stored value becomes null, so the next view falls back to the first gateway.
     */
    public void saveSelectedGateway()
    {
        // Store selected gateway used
        getArguments().putString("TAG_PREVIOUSLY_SELECTED_PAYMENT_GATEWAY_KEY",
                selectedGateway != null ? selectedGateway.getGatewayKey() : null);
    }

    /**
     * Stripe cards offer Edit and Delete, while Realex cards offer only Delete. A card whose type
     * does not match the gateway shows an error toast.
     */
    @Override
    public void onPaymentCardLongClicked(PaymentSource source)
    {
        // If using stripe, offer edit or delete
        if (selectedGateway.getGatewayType() == SurchargeGateway.stripe && source instanceof PaymentCard)
        {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
            builder.setTitle("Choose action");
            builder.setItems(new CharSequence[] {"Edit", "Delete"},
                    (dialog, which) -> onEditOrDeleteChosen(source, dialog, which)
            );
            builder.create().show();
        }
        // If using realex it's actually delete only
        else if (selectedGateway.getGatewayType() == SurchargeGateway.realex && source instanceof RealexCardModel)
        {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
            builder.setTitle("Choose action");
            builder.setItems(new CharSequence[] {"Delete"},
                (dialog, which) -> onDeleteChosen(source, dialog, which)
            );
            builder.create().show();
        }
        // ...otherwise show error
        else
        {
            //Show error
            Toast.makeText(getContext(), "Error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * which is the index in the item array, so 0 is "Edit". Edit goes through
     * onPaymentCardClicked, which also saves the gateway before navigating.
     */
    private void onEditOrDeleteChosen(PaymentSource source, DialogInterface dialog, int which)
    {
        //Edit
        if(which == 0)
        {
            dialog.dismiss();
            onPaymentCardClicked(source);
        }
        //Delete
        else
        {
            deleteCard(source);
        }
    }

    /**
     * The menu has a single item, so which is ignored.
     */
    private void onDeleteChosen(PaymentSource source, DialogInterface dialog, int which)
    {
        deleteCard(source);
    }

    /**
     * Chooses the request by the card's class rather than by the gateway type, and sends it with
     * the selected gateway's store id. The progress entry is tagged "removecard", and each of the
     * four result callbacks removes it by that same tag.
     */
    public void deleteCard(PaymentSource source)
    {
        // Stripe card deletion
        if(source instanceof PaymentCard)
        {
            //Get the card model from source
            PaymentCard card = (PaymentCard) source;

            //Build request
            UCUpdateStripeSource.Request request = UCUpdateStripeSource.buildDetachRequest(selectedGateway.getStoreId(), card.sourceId);

            //Show progress
            navigationStack.pushResource(R.string.progress_updating_card, "removecard");

            //Run usecase
            updateStripeSource.execute(request).subscribe( this::onStripeSourceUpdated, true, this::onStripeSourceUpdateFailed);
        }
        // Realex card deletion
        else if (source instanceof RealexCardModel)
        {
            // Get card model from source
            RealexCardModel card = (RealexCardModel) source;

            // Build request
            UCRealexDeleteCard.Request request = UCRealexDeleteCard.buildRequest(selectedGateway.getStoreId(), card.cardId);

            // Show progress
            navigationStack.pushResource(R.string.progress_updating_card, "removecard");

            // Run usecase
            realexDeleteCard.execute(request).subscribe( this::onRealexCardDeleted, true, this::onRealexCardDeleteFailed);
        }
        else
        {
            Toast.makeText(getContext(), "Card type not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A successful status reloads the list. Otherwise the dialog shows the service error turned
     * into user text, or a generic message when no error is given.
     */
    private void onStripeSourceUpdated(UCUpdateStripeSource.Response reply)
	{
		//Hide progress
		navigationStack.remove("removecard");

		//Process response
		if(reply.result.status)
		{
			refreshCards();
		}
		else
		{
			//Decide on error message
			String message;
			if(reply.result.error != null)
			{
				message = UCUpdateStripeSource.toUserMessage(reply.result.error.message);
			}
			else
				message = getString(R.string.update_payment_card_fragment_update_card_issue_message);

			//Show alert dialog
			showTextDialog(getString(R.string.update_payment_card_fragment_update_card_issue_title), message,  null);
		}
	}

	/**
	 * Only the progress entry is removed, and no message is shown.
	 */
	private void onStripeSourceUpdateFailed()
	{
		//Hide progress
		navigationStack.remove("removecard");
	}

    /**
     * A Realex error message is shown exactly as received; a generic message is used only when it
     * is null.
     */
    private void onRealexCardDeleted(UCRealexDeleteCard.Response reply)
    {
        //Hide progress
        navigationStack.remove("removecard");

        //Process response
        if(reply.result.status)
        {
            refreshCards();
        }
        else
        {
            //Decide on error message
            String message;
            if(reply.result.message != null)
            {
                message = reply.result.message;
            }
            else
                message = getString(R.string.update_payment_card_fragment_update_card_issue_message);

            //Show alert dialog
            showTextDialog(getString(R.string.update_payment_card_fragment_update_card_issue_title), message,  null);
        }
    }

    /**
     * Only the progress entry is removed, and no message is shown.
     */
    private void onRealexCardDeleteFailed()
    {
        //Hide progress
        navigationStack.remove("removecard");
    }
}
