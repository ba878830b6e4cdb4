/*
 * Declares context keys as enum constants, grouped by the value type each key carries through
 * ContextService.ContextKey.
 */
package com.calnelor.tech.base.core.context;

import java.util.Collection;
import java.util.Map;

public final class ContextKeys {
	
	public enum StringKeys implements ContextService.ContextKey<String> {
		TENANTCODE_KEY, 		//租户编码
		XEP_CONTEXT_REQUEST_HEADER,	//上下文透传用请求头
		XEP_CONTEXT_RESPONSE_HEADER, //上下文透传用相应头
		BUSINESS_LEVEL, // 业务级别
		USERNAME, 	// 用户名-accountCode
		USER_DISPLAYNAME, // 用户名-name
		OPERATION_NAME,		//方法名称
		TRANSACTION_KEY, // 在队列中关联业务的键
		TENANTID_KEY, 		//租户ID
		APPCODE,
		INVOKER_INFO,
		USER_LOGINNAME,//用户登录名
		
	}
	
	public enum LongKeys implements ContextService.ContextKey<Long> {
		APP_ID,
		TENANT_ID,
		SYS_ORG_ID, 
		ACCOUNT_ID, 
		ID, // 当前处理的对象id
	}
	
	/**
	 * The raw Collection type leaves element types unchecked, so readers of ROLE_CODES or ROLE_IDS
	 * must cast the elements themselves.
	 */
	public enum CollectionKeys implements ContextService.ContextKey<Collection> {
		ROLE_CODES, 
		ROLE_IDS
	}

	/**
	 * Raw Map, so EXTEND_INFO keys and values are untyped.
	 */
	public enum MapKeys implements ContextService.ContextKey<Map> {
		EXTEND_INFO,
	}

}
