/*
 * Stores client metadata given as string key-value pairs and returns a string.
 */
package com.calnelor.tech.admin.server.service;

import java.util.Map;

public interface ClientInfoService {

    String saveClientInfo(Map<String,String> metadata);
}
