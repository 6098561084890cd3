/*
 * Builds a login redirect. The request parameters are re-encoded as GBK onto a caller-supplied
 * url. A per-user random token is issued through UserMap and tied to the session by a
 * SessionListener. The servlet then writes an HTML page whose script sends the browser to the
 * result. GET and POST both go through service.
 */
package com.jalnorio.products.mcsapi.servlet;

import com.jalnorio.products.mcsapi.listener.SessionListener;
import com.jalnorio.products.mcsapi.util.Parameters;
import com.jalnorio.products.mcsapi.util.UserMap;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class GoMcsServlet extends HttpServlet {

	public void doGet(HttpServletRequest request,
			HttpServletResponse response)
			throws ServletException, IOException {
		service(request, response);
	}

	public void doPost(HttpServletRequest request,
			HttpServletResponse response)
			throws ServletException, IOException {
		service(request, response);
	}

	public void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		
		// Must run before the first getParameter call, otherwise the container may already have
		// decoded the parameters with its default charset.
		request.setCharacterEncoding("UTF-8");
		String user = StringUtils.defaultIfEmpty(request.getParameter("user"), "");
		String nick = StringUtils.defaultIfEmpty(request.getParameter("nick"), "");
		String roomname = StringUtils.defaultIfEmpty(request.getParameter("roomname"), "");
		String roomgroup = StringUtils.defaultIfEmpty(request.getParameter("roomgroup"), "");
		String op = StringUtils.defaultIfEmpty(request.getParameter("op"), "");
		String roomid = StringUtils.defaultIfEmpty(request.getParameter("roomid"), "");
		String roompwd = StringUtils.defaultIfEmpty(request.getParameter("roompwd"), "");
		String url = request.getParameter("url");
		
		if (url == null || !url.matches("(?i)https?://.*")){
			return;
		}
		url += "?user=" + URLEncoder.encode(user, "GBK") + "&nick=" + URLEncoder.encode(nick, "GBK") + "&roomname=" + URLEncoder.encode(roomname, "GBK") + "&roomgroup=" + URLEncoder.encode(roomgroup, "GBK") +
		"&op=" + URLEncoder.encode(op, "GBK") + "&roomid=" + URLEncoder.encode(roomid, "GBK") + "&roompwd=" + URLEncoder.encode(roompwd, "GBK");
		
		// Removing first fires valueUnbound on any previous listener. When that listener was for
		// the same user this deletes the stored token, so createRandomString issues a fresh one
		// instead of reusing it.
		request.getSession().removeAttribute("mcsSessionListener");
		String randomnum = UserMap.createRandomString(user);
		// Binding calls valueBound, which stores the same user/token pair again, keeping the map
		// in step with the session attribute.
		request.getSession().setAttribute("mcsSessionListener", new SessionListener(user, randomnum));
		url += "&randomnum=" + randomnum;
		// Appended without URL encoding; the value comes from mcs.properties as loaded by
		// InitServlet.
		url += "&checkurl=" + Parameters.url;
		
		response.setContentType("text/html");
		response.setCharacterEncoding("UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
		out.println("<HTML>");
		out.println("  <HEAD><TITLE>等待</TITLE></HEAD>");
		out.println("  <BODY>正在登录系统......");
		
		// the target is escaped so request values cannot break out of the script string
		out.print("    <script>window.location.href='"+StringEscapeUtils.escapeJavaScript(url)+"'</script> ");
		
		out.println(", using the GET method");

		out.println("  </BODY>");
		out.println("</HTML>");
		out.flush();
		out.close();
	}
}
