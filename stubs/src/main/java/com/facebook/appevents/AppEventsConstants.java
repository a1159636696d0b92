package com.facebook.appevents;

/** Part of the Facebook SDK stand-in: the app event names and parameters in use. */
public class AppEventsConstants {
	public static final String EVENT_NAME_VIEWED_CONTENT = "fb_mobile_content_view";
	public static final String EVENT_NAME_ADDED_TO_CART = "fb_mobile_add_to_cart";
	public static final String EVENT_NAME_PURCHASED = "fb_mobile_purchase";
	public static final String EVENT_PARAM_CURRENCY = "fb_currency";
	public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";
	public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";
}
