/*
 * Answers a check request with plain-text true or false, the result of UserMap.checkUserRandomNum
 * for the user and randomnum parameters.
 */
package com.jalnorio.products.mcsapi.servlet;

import com.jalnorio.products.mcsapi.util.UserMap;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class CheckServlet extends HttpServlet {

	public void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		
		// A missing or empty user becomes the empty string, while randomnum goes through as sent,
		// possibly null.
		String user = StringUtils.defaultIfEmpty(request.getParameter("user"), "");
		String randomnum = request.getParameter("randomnum");
		
		response.setContentType("text/plain");
		PrintWriter out = response.getWriter();
		out.print(UserMap.checkUserRandomNum(user, randomnum));
		out.flush();
		out.close();
	}
}
