/*
 * Checks that a start initialises the engine once, even after a further JNIinit call, reports the
 * zeroed local user, and puts the FrameLayout in place as the content view.
 */
package com.dorrotro.FLOWERCHEFTW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.dorrotro.FLOWERCHEFTW.engine.Engine;

import org.junit.Test;

import java.util.Collections;

public class StartTest extends GameTestCase {
	@Test
	public void startsFromTheManifestAndInitialisesTheEngineOnce() {
		JNIHspMgr.sharedJNIHspMgr().JNIinit();
		assertEquals(1, Collections.frequency(Engine.calls, "JNI_init()"));
		assertTrue(Engine.calls.contains("JNI_facebookGetLocalUserComplete(0, 0, 0, 0, 0, 0)"));
		assertTrue(((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);
	}
}
