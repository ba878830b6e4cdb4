/*
 * Reads app, node and persisted-config rows through jOOQ and maps them to admin domain objects
 * without writing anything. appList pages APP_INFO using the filters from toQueryConditions and
 * wraps the rows and the total count in a PageResult. appNodeList and getNodeInfoById map
 * NODE_INFO rows to AppNode with the same mapping and derive online or offline from the row's last
 * time, which ClientInfoServiceImpl.saveClientInfo sets on each registration. configList lists the
 * PERSISTENT_CONFIG entries for one app and environment.
 */
package com.calnelor.tech.admin.server.service.impl;

import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.AppInfoRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.NodeInfoRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.PersistentConfigRecord;
import com.calnelor.tech.admin.server.domain.AppInfo;
import com.calnelor.tech.admin.server.domain.AppNode;
import com.calnelor.tech.admin.server.domain.AppQueryRequest;
import com.calnelor.tech.admin.server.domain.ConfigNode;
import com.calnelor.tech.admin.server.domain.PageResult;
import com.calnelor.tech.admin.server.domain.ResultWrapper;
import com.calnelor.tech.admin.server.domain.SummaryItem;
import com.calnelor.tech.admin.server.service.AppInfoService;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Result;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import static com.calnelor.tech.admin.jooq.domain.app_admin.Tables.APP_INFO;
import static com.calnelor.tech.admin.jooq.domain.app_admin.Tables.NODE_INFO;
import static com.calnelor.tech.admin.jooq.domain.app_admin.Tables.PERSISTENT_CONFIG;

@Service
public class AppInfoServiceImpl implements AppInfoService {

    @Autowired
    private DSLContext create;

    /**
     * Renders lastUpdateTime to the second with no zone, and an empty string stands in when there
     * is no last time.
     */
    private DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final String OFFLINE = "offline";

    private static final String ONLINE = "online";

    /**
     * 1000 * 60 * 5 = 300000 ms, i.e. five minutes, and a node whose last time is less than this
     * far behind now counts as online.
     */
    private int checkInterval = 1000 * 60 * 5;

    @Override
    public PageResult<AppInfo> appList(AppQueryRequest appQueryRequest) {
        int pageNo = appQueryRequest.getPageNo();
        int pageSize = appQueryRequest.getPageSize();
        // Non-positive paging values fall back to page 1 and 20 rows, and the offset below is
        // (pageNo - 1) * pageSize, so page 3 of size 20 skips 40 rows.
        if (pageNo <= 0) {
            pageNo = 1;
        }
        if (pageSize <= 0) {
            pageSize = 20;
        }
        List<Condition> conditions = toQueryConditions(appQueryRequest);
        // The count uses the same conditions but no offset or limit, so the summary total covers
        // every matching app, not just this page.
        int totalCount = create.fetchCount(create.selectFrom(APP_INFO).where(conditions));
        Result<AppInfoRecord> records = create.selectFrom(APP_INFO).where(conditions)
                .offset((pageNo - 1) * pageSize)
                .limit(pageSize).fetch();
        List<AppInfo> appInfoList = records.stream().map(this::toAppInfo).collect(Collectors.toList());
        PageResult<AppInfo> result = new PageResult<>();
        // The code is set to 1 without any check, and an empty page still returns code 1 with an
        // empty rows list.
        result.setCode(1);
        ResultWrapper<AppInfo> container = new ResultWrapper<>();
        container.setRows(appInfoList);
        container.setSummary(new SummaryItem(totalCount));
        result.setResult(container);
        return result;
    }

    private AppInfo toAppInfo(AppInfoRecord record) {
        AppInfo appInfo = new AppInfo();
        appInfo.setId(record.getId());
        // appId is filled from the APP_CODE column, which is the column appNodeList and configList
        // match against their appId argument.
        appInfo.setAppId(record.getAppCode());
        appInfo.setAppLanguage(record.getAppLanguage());
        appInfo.setAppArch(record.getAppArch());
        appInfo.setAppCode(record.getAppCode());
        appInfo.setAppName(record.getAppName());
        appInfo.setAppGroup(record.getAppGroup());
        appInfo.setAppType(record.getAppType());
        return appInfo;
    }

    /**
     * Each non-empty field adds one condition and where(list) ANDs them all, so an empty request
     * matches every row; the name is a substring LIKE, while the other fields must match exactly.
     */
    private List<Condition> toQueryConditions(AppQueryRequest appQueryRequest) {
        List<Condition> conditions = new ArrayList<>();
        if (!StringUtils.isEmpty(appQueryRequest.getAppArch())) {
            conditions.add(APP_INFO.APP_ARCH.eq(appQueryRequest.getAppArch()));
        }
        if (!StringUtils.isEmpty(appQueryRequest.getAppGroup())) {
            conditions.add(APP_INFO.APP_GROUP.eq(appQueryRequest.getAppGroup()));
        }
        if (!StringUtils.isEmpty(appQueryRequest.getAppName())) {
            conditions.add(APP_INFO.APP_NAME.like("%" + appQueryRequest.getAppName() + "%"));
        }
        if (!StringUtils.isEmpty(appQueryRequest.getAppCode())) {
            conditions.add(APP_INFO.APP_CODE.eq(appQueryRequest.getAppCode()));
        }
        if (!StringUtils.isEmpty(appQueryRequest.getAppLanguage())) {
            conditions.add(APP_INFO.APP_LANGUAGE.eq(appQueryRequest.getAppLanguage()));
        }
        if (!StringUtils.isEmpty(appQueryRequest.getAppType())) {
            conditions.add(APP_INFO.APP_TYPE.eq(appQueryRequest.getAppType()));
        }
        return conditions;
    }

    @Override
    public List<AppNode> appNodeList(String appId, String env) {
        List<Condition> conditions = new ArrayList<>();
        // Soft-deleted nodes are left out, and registration in saveClientInfo clears this flag
        // again.
        conditions.add(NODE_INFO.DELETE_FLAG.isFalse());
        conditions.add(NODE_INFO.APP_CODE.eq(appId));
        // "-1" selects every environment, and env must not be null because env.equals would throw
        // a NullPointerException.
        if (!env.equals("-1")) {
            conditions.add(NODE_INFO.ENV_CODE.eq(env));
        }
        Result<NodeInfoRecord> nodes = create.selectFrom(NODE_INFO).where(conditions).fetch();
        return nodes.stream().map(node -> {
            AppNode appNode = new AppNode();
            appNode.setId(node.getId());
            appNode.setAppId(node.getAppCode());
            appNode.setName(node.getName());
            appNode.setNodeVersion(node.getAppVersion());
            appNode.setNodeCode(node.getNodeCode());
            appNode.setEnv(node.getEnvCode());
            // A null last time keeps the node offline and gives an empty lastUpdateTime.
            LocalDateTime lastTime = node.getLastTime() == null ? null : node.getLastTime().toLocalDateTime();
            String status = OFFLINE;
            if (lastTime != null) {
                // Both times are turned into epoch millis in the system zone, so a last time 4
                // minutes old gives 240000 < 300000 (online), while one exactly 5 minutes old is
                // offline.
                long now = ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault()).toInstant().toEpochMilli();
                long lastTimestamp = ZonedDateTime.of(lastTime, ZoneId.systemDefault()).toInstant().toEpochMilli();
                if (now - lastTimestamp < checkInterval) {
                    status = ONLINE;
                }
            }
            appNode.setStatus(status);
            appNode.setLastUpdateTime(Optional.ofNullable(lastTime).map(time->time.format(dateTimeFormatter)).orElse(""));
            return appNode;
        }).collect(Collectors.toList());
    }

    @Override
    public List<ConfigNode> configList(String appId, String env) {
        // Unlike nodes, there is no delete-flag filter and no "-1" wildcard, so env must match
        // exactly.
        Result<PersistentConfigRecord> records = create.selectFrom(PERSISTENT_CONFIG)
                .where(PERSISTENT_CONFIG.APP_CODE.eq(appId), PERSISTENT_CONFIG.ENV_CODE.eq(env)).fetch();
        return records.stream().map(record -> {
            ConfigNode configNode = new ConfigNode();
            // Only code, name and type are copied, and the returned ConfigNode carries no env or
            // id.
            configNode.setCode(record.getConfigCode());
            configNode.setName(record.getName());
            configNode.setType(record.getConfigType());
            return configNode;
        }).collect(Collectors.toList());
    }

    /**
     * Gives an empty Optional when no row has this id, which NodeController turns into a "node is
     * missing" exception; the status logic repeats appNodeList's, so a change to one should be
     * made in both.
     */
    @Override
    public Optional<AppNode> getNodeInfoById(String id) {
        List<Condition> conditions = new ArrayList<>();
        conditions.add(NODE_INFO.ID.eq(id));
        // jOOQ's fetchOne throws if more than one row matches, and returns null when none do.
        NodeInfoRecord record = create.selectFrom(NODE_INFO).where(conditions).fetchOne();
        return Optional.ofNullable(record).map(node -> {
            AppNode appNode = new AppNode();
            appNode.setId(node.getId());
            appNode.setAppId(node.getAppCode());
            appNode.setName(node.getName());
            appNode.setNodeVersion(node.getAppVersion());
            appNode.setNodeCode(node.getNodeCode());
            appNode.setEnv(node.getEnvCode());
            LocalDateTime lastTime = node.getLastTime() == null ? null : node.getLastTime().toLocalDateTime();
            String status = OFFLINE;
            if (lastTime != null) {
                long now = ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault()).toInstant().toEpochMilli();
                long lastTimestamp = ZonedDateTime.of(lastTime, ZoneId.systemDefault()).toInstant().toEpochMilli();
                if (now - lastTimestamp < checkInterval) {
                    status = ONLINE;
                }
            }
            appNode.setStatus(status);
            appNode.setLastUpdateTime(Optional.ofNullable(lastTime).map(time->time.format(dateTimeFormatter)).orElse(""));
            return appNode;
        });
    }
}
