/*
 * Lombok-built value object holding a template code and an env.
 */
package com.calnelor.tech.spring.api.vo;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class AuthTplVo {
    String templateCode;
    String env;
}
