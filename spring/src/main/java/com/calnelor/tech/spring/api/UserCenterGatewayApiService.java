/*
 * Declares one route query taking a list of codes and returning an untyped Map.
 */
package com.calnelor.tech.spring.api;

import java.util.List;
import java.util.Map;

public interface UserCenterGatewayApiService {
    Map routeQuery(List<String> epCodes) throws Exception;
}
