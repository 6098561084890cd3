/*
 * Exercises GoMcsServlet with a mocked request, response and session. It checks the script that
 * sends the browser on to the given url with a fresh number and the check url, and that the number
 * dies with the session. A missing url or a script-only url must yield an empty page.
 */
package com.jalnorio.products.mcsapi.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.jalnorio.products.mcsapi.listener.SessionListener;
import com.jalnorio.products.mcsapi.util.Parameters;
import com.jalnorio.products.mcsapi.util.UserMap;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class GoMcsServletTest {

	private HttpServletRequest request = mock(HttpServletRequest.class);
	private HttpServletResponse response = mock(HttpServletResponse.class);
	private HttpSession session = mock(HttpSession.class);
	/**
	 * Collects the servlet's output through the PrintWriter handed out in setUp.
	 */
	private StringWriter body = new StringWriter();

	@Before
	public void setUp() throws Exception {
		when(request.getSession()).thenReturn(session);
		when(response.getWriter()).thenReturn(new PrintWriter(body));
		// Parameters.url is static, so it is set before each test; it becomes the checkurl in the
		// redirect.
		Parameters.url = "http://localhost:8080/check";
	}

	@Test
	public void pageSendsBrowserToMcsWithNumberAndCheckurl() throws Exception {
		when(request.getParameter("user")).thenReturn("alice");
		when(request.getParameter("nick")).thenReturn("张三");
		when(request.getParameter("op")).thenReturn("join");
		when(request.getParameter("roompwd")).thenReturn("p&w");
		when(request.getParameter("url")).thenReturn("http://localhost:9000/mcs");
		new GoMcsServlet().service(request, response);

		// The test relies on this call returning the number the servlet already issued to alice;
		// that number is 32 characters long.
		String randomnum = UserMap.createRandomString("alice");
		assertEquals(32, randomnum.length());
		// Inside the script, slashes appear escaped as \/ and the nick is percent-encoded byte by
		// byte. Unset parameters stay empty, and the & in roompwd becomes %26.
		assertTrue(body.toString().contains("window.location.href='http:\\/\\/localhost:9000\\/mcs?user=alice&nick=%D5%C5%C8%FD"
				+ "&roomname=&roomgroup=&op=join&roomid=&roompwd=p%26w&randomnum=" + randomnum + "&checkurl=http:\\/\\/localhost:8080\\/check'"));

		// the number is tied to the session: once the container unbinds it, the number is gone
		ArgumentCaptor<SessionListener> bound = ArgumentCaptor.forClass(SessionListener.class);
		// The servlet stores a SessionListener in the session; unbinding it here plays the
		// container's part when the session ends.
		verify(session).setAttribute(anyString(), bound.capture());
		bound.getValue().valueUnbound(null);
		assertFalse(UserMap.checkUserRandomNum("alice", randomnum));
	}

	@Test
	public void noUrlAnswersNothing() throws Exception {
		when(request.getParameter("user")).thenReturn("alice");
		new GoMcsServlet().service(request, response);
		// Both calls share one body, so an empty result shows that neither the missing url nor the
		// javascript: url wrote anything.
		when(request.getParameter("url")).thenReturn("javascript:void(0)");
		new GoMcsServlet().service(request, response);
		assertEquals("", body.toString());
	}
}
