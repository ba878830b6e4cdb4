package com.calnelor.tech.infrastructure.discovery;

/**
 * One server a service name resolves to, reached at its base address (e.g. "http://localhost:8080").
 */
public class Server {
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
