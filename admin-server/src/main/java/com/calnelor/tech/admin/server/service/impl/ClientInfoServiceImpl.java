/*
 * Registers a connecting client from its metadata map. saveClientInfo first makes sure an APP_INFO
 * row exists through tryToSaveApp, then inserts or refreshes the NODE_INFO row for that app and
 * node code and returns the node row's id. An app string that parses to a positive id found in
 * BOCP.APP gets its code and name from there; any other app string becomes its own code and name.
 * New rows are keyed by random UUIDs, and the node's last time set here drives the online window
 * in AppInfoServiceImpl.
 */
package com.calnelor.tech.admin.server.service.impl;

import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.AppInfoRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.NodeInfoRecord;
import com.calnelor.tech.admin.jooq.domain.bocp.tables.records.AppRecord;
import com.calnelor.tech.admin.server.service.ClientInfoService;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.jooq.DSLContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static com.calnelor.tech.admin.jooq.domain.app_admin.Tables.APP_INFO;
import static com.calnelor.tech.admin.jooq.domain.app_admin.Tables.NODE_INFO;
import static com.calnelor.tech.admin.jooq.domain.bocp.Bocp.BOCP;

@Service
public class ClientInfoServiceImpl implements ClientInfoService {

    /**
     * The logger is named after the interface, so its output appears under ClientInfoService.
     */
    private Logger logger = LoggerFactory.getLogger(ClientInfoService.class);

    private static final String UNKNOWN = "unknown";

    private static final String ULTRAMAN = "ultraman";

    private static final String OTHER = "other";

    @Autowired
    private DSLContext create;

    /**
     * Matches on the APP_ID column, and fetchOne throws if more than one row has this app id.
     */
    private AppInfoRecord findApp(String app) {
        return create.selectFrom(APP_INFO).where(APP_INFO.APP_ID.eq(app)).fetchOne();
    }

    /**
     * Only inserts: an existing app row is left unchanged even if the group, arch or language
     * reported now differ.
     */
    public void tryToSaveApp(String app, String group, String arch, String language) {
        AppInfoRecord appInfoRecord = findApp(app);
        if (appInfoRecord == null) {
            long appId = -1;
            try {
                // A non-numeric app such as "order-svc" fails parsing and is logged, leaving appId
                // at -1; "12" parses to 12 and is looked up below.
                appId = Long.parseLong(app);
            } catch (Exception ex) {
                logger.error("{}", ex);
            }
            AppRecord appRecord = null;
            // Zero or negative ids skip the BOCP lookup and fall through to the plain branch.
            if (appId > 0) {
                appRecord = create.selectFrom(BOCP.APP).where(BOCP.APP.ID.eq(appId)).fetchOne();
            }
            // When found, the code and name come from BOCP with type ultraman; otherwise the raw
            // app string fills both with type other. In both cases a null arch or language becomes
            // "unknown", while group is stored as given.
            if (appRecord != null) {
                AppInfoRecord newAppInfo = create.newRecord(APP_INFO);
                newAppInfo.setId(UUID.randomUUID().toString());
                newAppInfo.setAppId(app);
                newAppInfo.setAppCode(appRecord.getCode());
                newAppInfo.setAppName(appRecord.getName());
                newAppInfo.setAppArch(Optional.ofNullable(arch).orElse(UNKNOWN));
                newAppInfo.setAppGroup(group);
                newAppInfo.setAppType(ULTRAMAN);
                newAppInfo.setAppLanguage(Optional.ofNullable(language).orElse(UNKNOWN));
                newAppInfo.insert();
            } else {
                AppInfoRecord newAppInfo = create.newRecord(APP_INFO);
                newAppInfo.setId(UUID.randomUUID().toString());
                newAppInfo.setAppId(app);
                newAppInfo.setAppCode(app);
                newAppInfo.setAppName(app);
                newAppInfo.setAppArch(Optional.ofNullable(arch).orElse(UNKNOWN));
                newAppInfo.setAppGroup(group);
                newAppInfo.setAppType(OTHER);
                newAppInfo.setAppLanguage(Optional.ofNullable(language).orElse(UNKNOWN));
                newAppInfo.insert();
            }
        }
    }

    @Override
    @Transactional
    public String saveClientInfo(Map<String, String> metadata) {
        String app = metadata.get("app");
        String node = metadata.get("node-id");
        String appVersion = metadata.get("app-version");
        String env = metadata.get("env");
        String group = metadata.get("group");
        String arch = metadata.get("arch");
        String language = metadata.get("language");
        // Runs before the validity check, so an app row can be written even when node or env is
        // missing, but not without an app. The transaction covers both writes.
        if (!StringUtils.isEmpty(app)) {
            tryToSaveApp(app, group, arch, language);
        }
        // App, node and env are all required; without them only the app row may have been written,
        // and null is returned.
        if (!StringUtils.isEmpty(app) && !StringUtils.isEmpty(node) && !StringUtils.isEmpty(env)) {
            // The lookup key is the app plus the node code, with env left out, so a node that
            // reports a new env updates its existing row instead of adding one.
            NodeInfoRecord nodeInfoRecord = create.selectFrom(NODE_INFO).where(NODE_INFO.APP_CODE.eq(app),
                    NODE_INFO.NODE_CODE.eq(node)).fetchOne();
            if (nodeInfoRecord == null) {
                nodeInfoRecord = create.newRecord(NODE_INFO);
                nodeInfoRecord.setId(UUID.randomUUID().toString());
                nodeInfoRecord.setAppCode(app);
                nodeInfoRecord.setNodeCode(node);
                nodeInfoRecord.setEnvCode(env);
                nodeInfoRecord.setAppVersion(appVersion);
                // A zero delete flag lets the node show in appNodeList, and the last time from
                // LocalDateTime.now() is read back in the same system zone.
                nodeInfoRecord.setDeleteFlag((byte) 0);
                nodeInfoRecord.setLastTime(Timestamp.valueOf(LocalDateTime.now()));
                nodeInfoRecord.setGroupName(group);
                nodeInfoRecord.insert();
            } else {
                nodeInfoRecord.setDeleteFlag((byte) 0);
                nodeInfoRecord.setLastTime(Timestamp.valueOf(LocalDateTime.now()));
                nodeInfoRecord.setAppVersion(appVersion);
                nodeInfoRecord.setEnvCode(env);
                nodeInfoRecord.update();
            }
            // Returns the row's UUID id, which is the id that getNodeInfoById and NodeController
            // look nodes up by.
            return nodeInfoRecord.getId();
        } else {
            logger.error("invalidate info {}", metadata);
        }
        return null;
    }
}
