package com.calnelor.tech.base.binding;

/**
 * A received message together with the application route it is to be delivered to.
 */
public class RouteableInputBindingResponse extends InputBindingResponse {

    private String route;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
