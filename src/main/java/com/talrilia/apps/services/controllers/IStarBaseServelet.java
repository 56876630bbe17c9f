package com.talrilia.apps.services.controllers;

import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

/**
 * Base of the portal's servlets.
 */
public class IStarBaseServelet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Prints each request parameter with its values, one line each.
	 */
	protected void printParams(HttpServletRequest request) {
		for (Map.Entry<String, String[]> parameter : request.getParameterMap().entrySet()) {
			System.out.println(parameter.getKey() + " : " + String.join(",", parameter.getValue()));
		}
	}
}
