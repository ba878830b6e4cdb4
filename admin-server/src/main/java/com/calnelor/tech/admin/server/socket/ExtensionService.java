/*
 * Declares one contract method that accepts an app code and a client info response.
 */
package com.calnelor.tech.admin.server.socket;

import com.calnelor.tech.admin.domain.ClientInfoResponse;

public interface ExtensionService {

     void saveExtensions(String appCode, ClientInfoResponse clientInfoResponse);

}
