/*
 * Loads mcs.properties from WEB-INF/classes under the web application's real path when the servlet
 * starts, and publishes its trimmed url entry through Parameters.url for request handling. A
 * missing file or a read failure aborts initialisation with a ServletException.
 */
package com.jalnorio.products.mcsapi.servlet;

import com.jalnorio.products.mcsapi.util.Parameters;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.lang.StringUtils;

public class InitServlet extends HttpServlet {

	public void destroy() {
		super.destroy();
	}

	public void init() throws ServletException {
		Properties prop = new Properties();
	    String prefix = this.getServletContext().getRealPath("/");
	    File file = new File(prefix + File.separator + "WEB-INF" + File.separator + "classes" + File.separator + "mcs.properties");
	    if (!file.exists()){
	    	throw new ServletException("配置文件不存在，初始化失败");
	    }
	    try {
			FileInputStream in = new FileInputStream(file);
			prop.load(in);
			in.close();
			// An absent or empty url becomes "" rather than null, so trim cannot throw here.
			Parameters.url = StringUtils.defaultIfEmpty(prop.getProperty("url"), "").trim();
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServletException(e);
		}
	}
}
