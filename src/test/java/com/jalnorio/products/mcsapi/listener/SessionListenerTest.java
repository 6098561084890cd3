/*
 * Checks that a number registered through SessionListener passes while bound and stops passing
 * once unbound.
 */
package com.jalnorio.products.mcsapi.listener;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnorio.products.mcsapi.util.UserMap;

import org.junit.Test;

public class SessionListenerTest {

	@Test
	public void numberLivesWhileBoundToTheSession() {
		SessionListener listener = new SessionListener("erin", "0123456789abcdef");
		listener.valueBound(null);
		assertTrue(UserMap.checkUserRandomNum("erin", "0123456789abcdef"));
		// Binding a second time and then unbinding once must still leave the number gone.
		listener.valueBound(null);
		listener.valueUnbound(null);
		assertFalse(UserMap.checkUserRandomNum("erin", "0123456789abcdef"));
	}
}
