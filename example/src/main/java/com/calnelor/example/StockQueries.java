package com.calnelor.example;

import com.calnelor.tech.base.core.dispatcher.QueryHandler;

import org.springframework.stereotype.Component;

/**
 * Answers ServiceDispatcher.querySync for stock queries (payload: the item name).
 */
@Component
public class StockQueries {

    @QueryHandler(queryName = "stock")
    public Integer stock(String item) {
        return item.length() * 10;
    }
}
