/*
 * Starts InitServlet against a temporary webapp folder and checks that it loads the check url from
 * WEB-INF/classes/mcs.properties, or refuses to start when that file is absent.
 */
package com.jalnorio.products.mcsapi.servlet;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.jalnorio.products.mcsapi.util.Parameters;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InitServletTest {

	@Rule
	public TemporaryFolder webapp = new TemporaryFolder();

	private void start() throws ServletException {
		ServletConfig config = mock(ServletConfig.class);
		ServletContext context = mock(ServletContext.class);
		when(config.getServletContext()).thenReturn(context);
		// init looks for the properties file under the context's real root, here the temporary
		// folder.
		when(context.getRealPath("/")).thenReturn(webapp.getRoot().getPath());
		new InitServlet().init(config);
	}

	@Test
	public void loadsCheckurlFromShippedProperties() throws Exception {
		File classes = webapp.newFolder("WEB-INF", "classes");
		// Copies the built properties from target/classes, so resources must be processed before
		// this test runs.
		Files.copy(Paths.get("target/classes/mcs.properties"), new File(classes, "mcs.properties").toPath());
		start();
		assertEquals("http://localhost:8080/check", Parameters.url);
	}

	/**
	 * With an empty folder there is no properties file, so init must throw ServletException.
	 */
	@Test(expected = ServletException.class)
	public void refusesToStartWithoutProperties() throws Exception {
		start();
	}
}
