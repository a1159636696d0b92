/*
 * Checks what each tracker wrapper of JNIHspMgr records, read back from the log tags of the
 * DataEye, PartyTrack, GOCPA and eeaf calls.
 */
package com.dorrotro.FLOWERCHEFTW;

import static org.junit.Assert.assertEquals;

import com.dorrotro.gocpa.GOCPAHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class TrackersTest extends GameTestCase {
	@Test
	public void dataEyeSetsTheFirstTotalThenLogsGainsAndLosses() {
		JNIHspMgr.DataEyeLogin("u1");
		// The flag true sets the total. Later calls log a gain or a loss by the sign of the
		// change, with its size and the new total; for example, -30 at 500 logs "lost 30 500", and
		// a change of 0 logs nothing.
		JNIHspMgr.DataEyeGoldLog(500, 0, true);
		JNIHspMgr.DataEyeGoldLog(530, 30, false);
		JNIHspMgr.DataEyeGoldLog(500, -30, false);
		JNIHspMgr.DataEyeGoldLog(500, 0, false);
		// The amount arrives as a float, 30.0, with TWD as the currency and the Play store as the
		// payment type.
		JNIHspMgr.DataEyePurchaseLog("o1", "gold_100", 30);
		assertEquals(Arrays.asList("login u1", "setCoinNum 500 GOLD", "gain GOLD_GET GOLD 30 530", "lost GOLD_GET GOLD 30 500",
				"paymentSuccess o1 gold_100 30.0 TWD Google Play Store"), logs("DataEye"));
	}

	@Test
	public void partyTrackSendsItsEventWithAToast() {
		JNIHspMgr.PartyTrackEvent();
		assertEquals(Arrays.asList("event 59135"), logs("PartyTrack"));
		assertEquals("PartyTrack Event Send", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gocpaReportsOnceTheStartHasInitialisedIt() {
		// The GOCPA calls report only because the start has already initialised the helper.
		GOCPAHelper.setAppId("app1");
		GOCPAHelper.reportDevice();
		GOCPAHelper.reportEvent("level");
		GOCPAHelper.reportEvent("buy", 3.5f, "TWD");
		assertEquals(Arrays.asList("setAppId app1", "reportDevice", "reportEvent level", "reportEvent buy 3.5 TWD"), logs("GOCPA"));
	}

	@Test
	public void eeafRecordsInitConversionAndWithdrawal() {
		JNIHspMgr.eeafAdInit();
		JNIHspMgr.eeafSendConversion(3, 100);
		JNIHspMgr.eeafWithdrawal();
		assertEquals(Arrays.asList("init com.dorrotro.FLOWERCHEFTW", "sendConversion 3 100", "withdrawal"), logs("eeaf"));
	}
}
