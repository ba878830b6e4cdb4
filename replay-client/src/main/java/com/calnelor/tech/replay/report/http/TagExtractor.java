/*
 * Derives extra tags from a servlet request/response pair. HttpServerEnvelope appends them after
 * the fixed tags.
 */
package com.calnelor.tech.replay.report.http;

import com.calnelor.tech.replay.api.dto.TagObj;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface  TagExtractor {

    List<TagObj> extract(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse);

}
