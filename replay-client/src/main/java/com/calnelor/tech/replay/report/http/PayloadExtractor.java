/*
 * Turns a servlet request or response into its body text, which is recorded in an event.
 */
package com.calnelor.tech.replay.report.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface PayloadExtractor {

    String extract(HttpServletRequest httpServletRequest);

    String extract(HttpServletResponse httpServletResponse);

}
