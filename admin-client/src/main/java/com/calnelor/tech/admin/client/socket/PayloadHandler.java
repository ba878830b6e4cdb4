package com.calnelor.tech.admin.client.socket;

/**
 * Handles one entry of a config push from the admin server: the config code and its value.
 */
public abstract class PayloadHandler {

    public abstract void handle(String code, String value);
}
