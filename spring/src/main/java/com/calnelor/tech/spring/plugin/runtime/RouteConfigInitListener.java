/*
 * On Spring Boot's started event, when routing is enabled, fetches the route table for the
 * extension point codes held in the route context from the user center gateway, loads it into that
 * context and saves it to a cache file. The codes are whatever list the context holds at that
 * moment, which the plugin manager's classpath scan fills. A scheduled task then refreshes the
 * table the same way, and bean destruction stops that task.
 */
package com.calnelor.tech.spring.plugin.runtime;

import com.calnelor.tech.base.core.context.route.RouteConfigContext;
import com.calnelor.tech.spring.api.UserCenterGatewayApiService;
import com.calnelor.tech.spring.config.RouteConfiguration;

import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.context.ApplicationListener;

/**
 * 启动更新Route
 */
public class RouteConfigInitListener implements ApplicationListener<ApplicationStartedEvent>, DisposableBean {
    private final Logger log = LoggerFactory.getLogger(this.getClass());


    @Autowired
    RouteConfigContext routeConfigContext;

    @Autowired
    RouteConfiguration routeConfiguration;

    @Autowired
    UserCenterGatewayApiService userCenterGatewayApiService;

    /**
     * Stays null when routing is disabled or startup fails, which is why destroy checks it.
     */
    ScheduledExecutorService scheduledExecutorService = null;

    @SneakyThrows
    @Override
    public void onApplicationEvent(ApplicationStartedEvent event) {
        //初始化路由表
        if(!routeConfiguration.isEnabled()){
            return;
        }

        Map routeInfos = null;
        try {
            routeInfos = userCenterGatewayApiService.routeQuery(routeConfigContext.getEpList());
            routeConfigContext.initRouteConfig(routeInfos);
            routeConfigContext.saveCacheConfigByFile();
        } catch (Exception e) {
            log.error("",e);
            // If the remote query fails, the route table is loaded from the cache file; if that
            // fails too, the original exception propagates out of the listener.
            if(routeConfigContext.initRouteConfigByCacheFile()){
                //异常缓存更新
            }else{
                throw e;
            }
        }

        //定时任务
        initSchedule();
    }

    private void initSchedule() {
        // Guards against the event firing more than once, so only one scheduler is ever created.
        if(scheduledExecutorService != null){
            return;
        }

        scheduledExecutorService = Executors.newScheduledThreadPool(2);

        // The first refresh runs 300 seconds after startup, then every 600 seconds; the TimerTask
        // only serves as a Runnable here.
        scheduledExecutorService.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    Map routeInfos = userCenterGatewayApiService.routeQuery(routeConfigContext.getEpList());
                    routeConfigContext.updateRouteConfig(routeInfos);
                    routeConfigContext.saveCacheConfigByFile();
                } catch (Exception e) {
                    // Catching here keeps the refresh alive, because scheduleAtFixedRate cancels
                    // all later runs once a run throws.
                    log.error("",e);
                }
            }
        }, 300, 600, TimeUnit.SECONDS);

    }

    @Override
    public void destroy() {
        if(scheduledExecutorService != null){
            // shutdownNow interrupts a refresh in progress and drops pending runs.
            scheduledExecutorService.shutdownNow();
        }
    }
}
