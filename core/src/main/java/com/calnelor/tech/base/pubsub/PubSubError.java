/*
 * Holds the failure text of a publish or subscribe call; toString returns that text itself, so
 * logging an error prints only the message.
 */
package com.calnelor.tech.base.pubsub;

/**
 * Why a publish or subscribe failed.
 */
public class PubSubError {

    private final String message;

    public PubSubError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
