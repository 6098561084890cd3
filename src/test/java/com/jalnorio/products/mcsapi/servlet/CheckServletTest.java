/*
 * Drives CheckServlet with a mocked request and response and reads its printed body, to pin down
 * when a user's number passes.
 */
package com.jalnorio.products.mcsapi.servlet;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.jalnorio.products.mcsapi.util.UserMap;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class CheckServletTest {

	/**
	 * Returns whatever the servlet printed; the body is read after service has flushed and closed
	 * the writer.
	 */
	private String check(String user, String randomnum) throws Exception {
		HttpServletRequest request = mock(HttpServletRequest.class);
		HttpServletResponse response = mock(HttpServletResponse.class);
		StringWriter body = new StringWriter();
		when(request.getParameter("user")).thenReturn(user);
		when(request.getParameter("randomnum")).thenReturn(randomnum);
		when(response.getWriter()).thenReturn(new PrintWriter(body));
		new CheckServlet().service(request, response);
		return body.toString();
	}

	@Test
	public void numberPassesOnceForItsOwnUser() throws Exception {
		String carol = UserMap.createRandomString("carol");
		String dave = UserMap.createRandomString("dave");
		// Numbers are tied to their user: carol's number fails for dave, and an empty or wrong
		// number fails for carol.
		assertEquals("false", check("dave", carol));
		assertEquals("false", check("carol", ""));
		assertEquals("false", check("carol", "wrong"));
		assertEquals("true", check("carol", carol));
		// The same number fails on reuse, and carol's spent check leaves dave's number valid.
		assertEquals("false", check("carol", carol));
		assertEquals("true", check("dave", dave));
	}
}
