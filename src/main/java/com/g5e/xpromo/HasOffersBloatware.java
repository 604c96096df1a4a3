/*
 * Forwards app lifecycle, report and purchase events to the Tune measurement SDK. The constructor
 * only stores settings. onInitialize must run first because it creates the tracker, which onResume
 * and onReport call without a null check. onShutdown drops the tracker, and onPurchase skips its
 * work while no tracker exists.
 */
package com.g5e.xpromo;

import android.app.Activity;
import android.os.Bundle;

import com.tune.Tune;
import com.tune.TuneEvent;
import com.tune.TuneEventItem;

import java.util.ArrayList;
import java.util.List;

class HasOffersBloatware implements IActivityListener
{
	HasOffersBloatware(String _advertiserId,
			String _apiKey,
			boolean _isDebugMode,
			String _packageNameOverride,
			String _eventTutorialComplete)
	{
		m_advertiserId = _advertiserId;
		m_apiKey = _apiKey;
		m_isDebugMode = _isDebugMode;
		m_packageNameOverride = _packageNameOverride;

		m_eventTutorialComplete = _eventTutorialComplete;
	}

	@Override
	public void onInitialize(Activity _activity)
	{
		Tune.init(_activity, m_advertiserId,
				m_apiKey);
		m_tracker = Tune.getInstance();
		m_tracker.setDebugMode(m_isDebugMode);
		m_tracker.setReferralSources(_activity);
		// Only a non-empty override replaces the package name reported to the tracker.
		if (m_packageNameOverride != null && !m_packageNameOverride.isEmpty())
		{
			m_tracker.setPackageName(m_packageNameOverride);
		}

	}

	@Override
	public void onShutdown()
	{
		m_tracker = null;
	}

	@Override
	public void onSuspend()
	{
	}

	@Override
	public void onResume()
	{
		m_tracker.measureSession();
	}

	@Override
	public void onReport(long _context, String _message, String _command,
			String[] _parameters)
	{
		// The tutorial check runs first, so a message equal to m_eventTutorialComplete counts as
		// tutorial completion even when the command is "retention".
		if (_message.equals(m_eventTutorialComplete))
		{
			m_tracker.measureEvent("tutorial_complete");
		}
		else if (_command.equals("retention"))
		{
			m_tracker.measureEvent("7_days_retention");
		}
	}

	@Override
	public void onPurchase(Object _storeRequest, String _productId,
			int _productCost, String _purchaseToken)
	{
		if (m_tracker != null && _productId != null)
		{
			TuneEvent event = new TuneEvent("inapp_purchase:" + _productId);
			// Cost arrives in hundredths of a unit, so 499 becomes revenue 4.99, and the currency
			// is always USD.
			event = event.withRevenue(_productCost * 0.01).withCurrencyCode(
					"USD");
			// Only a Bundle store request supplies receipt data; its INAPP_PURCHASE_DATA and
			// INAPP_DATA_SIGNATURE strings become the event's receipt and signature.
			if (_storeRequest != null && _storeRequest instanceof Bundle)
			{
				event = event.withReceipt(((Bundle) _storeRequest)
						.getString("INAPP_PURCHASE_DATA"),
						((Bundle) _storeRequest)
								.getString("INAPP_DATA_SIGNATURE"));
			}
			// A single item with quantity 1 carries the same unit price as the event revenue.
			List<TuneEventItem> eventItems = new ArrayList<>();
			eventItems.add(new TuneEventItem(_productId).withUnitPrice(
					_productCost * 0.01).withQuantity(1));
			event = event.withEventItems(eventItems);
			m_tracker.measureEvent(event);
		}
	}

	@Override
	public void onShowOffer(String _offerID)
	{
	}

	final String m_advertiserId;
	final String m_apiKey;
	final boolean m_isDebugMode;
	final String m_packageNameOverride;

	private Tune m_tracker;

	final String m_eventTutorialComplete;
}
