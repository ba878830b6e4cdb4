/*
 * Stores each configuration as a definition row keyed by app, env and code, plus a value row
 * linked by config id. Saving goes through updateConfig, which writes the value and publishes an
 * update event. dropConfig removes both rows and publishes a delete event. The events are
 * published inside transactional methods, so listeners bound to commit act only once the writes
 * have committed.
 */
package com.calnelor.tech.admin.server.service.impl;

import com.calnelor.tech.admin.jooq.domain.app_admin.Tables;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.PersistentConfigRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.PersistentConfigValueRecord;
import com.calnelor.tech.admin.server.domain.ConfigNode;
import com.calnelor.tech.admin.server.event.ConfigDeletedEvent;
import com.calnelor.tech.admin.server.event.ConfigUpdatedEvent;
import com.calnelor.tech.admin.server.service.ConfigService;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Result;
import org.jooq.exception.DataChangedException;
import org.jooq.impl.UpdatableRecordImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ConfigServiceImpl implements ConfigService {

    @Autowired
    private DSLContext create;

    @Autowired
    private ApplicationEventPublisher publisher;

    @Override
    public List<ConfigNode> getConfigValueList(String appId, String env, String type) {
        // Reads the matching definitions first, then loads all of their values in a single query
        // and joins the two lists in memory by config id.
        List<Condition> conditions = new ArrayList<>();
        conditions.add(Tables.PERSISTENT_CONFIG.APP_CODE.eq(appId));
        conditions.add(Tables.PERSISTENT_CONFIG.ENV_CODE.eq(env));
       // A null or empty type adds no filter, so every type for the app and env is returned.
       if(!StringUtils.isEmpty(type)){
            conditions.add(Tables.PERSISTENT_CONFIG.CONFIG_TYPE.eq(type));
       }
        Result<PersistentConfigRecord> configs = this.create.selectFrom(Tables.PERSISTENT_CONFIG)
                .where(conditions)
                .fetch();
        List<String> configIds = configs.stream().map(config -> config.getId()).collect(Collectors.toList());
        Result<PersistentConfigValueRecord> values  = this.create.selectFrom(Tables.PERSISTENT_CONFIG_VALUE)
                .where(Tables.PERSISTENT_CONFIG_VALUE.CONFIG_ID.in(configIds))
                .fetch();
        // When several value rows share a config id, the first one fetched is kept. For example,
        // two rows for id c1 yield only the first.
        Map<String, PersistentConfigValueRecord> valueMapping = values.stream().collect(
                Collectors.toMap(value -> value.getConfigId(), value->value, (first, second) -> first)
        );
        return configs.map(config -> {
            ConfigNode configNode = new ConfigNode();
            configNode.setId(config.getId());
            configNode.setDescription(config.getDescription());
            configNode.setType(config.getConfigType());
            configNode.setName(config.getName());
            configNode.setEnv(config.getEnvCode());
            configNode.setCode(config.getConfigCode());
            // A definition with no value row is returned with a null value.
            PersistentConfigValueRecord persistentConfigValueRecord = valueMapping.get(config.getId());
            if(persistentConfigValueRecord!=null){
                configNode.setValue(persistentConfigValueRecord.getValue());
            }
            return configNode;
        });
    }

    @Transactional
    @Override
    public int saveNewConfig(String appId, ConfigNode configNode) {
        String code = configNode.getCode();
        String env = configNode.getEnv();
       // Acts as an upsert by app, env and code. When a definition already exists, only its value
       // is written, and its name, type and description stay as stored. If there are several
       // matches, the first is used.
       Result<PersistentConfigRecord> existing = this.create.selectFrom(Tables.PERSISTENT_CONFIG)
                .where(Tables.PERSISTENT_CONFIG.APP_CODE.eq(appId),
                        Tables.PERSISTENT_CONFIG.ENV_CODE.eq(env),
                        Tables.PERSISTENT_CONFIG.CONFIG_CODE.eq(code)
                ).fetch();
       if(existing.size()>0){
           PersistentConfigRecord persistentConfigRecord = existing.get(0);
           // The caller's node takes the existing id, so updateConfig writes to the stored
           // definition.
           configNode.setId(persistentConfigRecord.getId());
           return updateConfig(appId, configNode);
        }
        // A new definition gets a random UUID id and the create user "system".
        PersistentConfigRecord persistentConfigRecord = this.create.newRecord(Tables.PERSISTENT_CONFIG);
        persistentConfigRecord.setConfigCode(code);
        persistentConfigRecord.setName(configNode.getName());
        persistentConfigRecord.setConfigType(configNode.getType());
        persistentConfigRecord.setAppCode(appId);
        persistentConfigRecord.setDescription(configNode.getDescription());
        persistentConfigRecord.setEnvCode(env);
        persistentConfigRecord.setCraeteTime(Timestamp.valueOf(LocalDateTime.now()));
        persistentConfigRecord.setCreateUser("system");
        persistentConfigRecord.setId(UUID.randomUUID().toString());
        persistentConfigRecord.insert();
        configNode.setId(persistentConfigRecord.getId());
        // Called on this instance, so it runs within this method's transaction. Its return value
        // is passed back unchanged.
        return updateConfig(appId, configNode);
    }

    @Override
    @Transactional
    public int updateConfig(String appId, ConfigNode configNode) {
        // fetchOne throws if the id has more than one value row.
        PersistentConfigValueRecord persistentConfigValueRecord = this.create
                .selectFrom(Tables.PERSISTENT_CONFIG_VALUE)
                .where(
                        Tables.PERSISTENT_CONFIG_VALUE.CONFIG_ID.eq(configNode.getId())
                ).fetchOne();
        String configId = configNode.getId();
        if(persistentConfigValueRecord !=null){
            // Optimistic update: the row changes only if its revision still equals the one just
            // read, and the revision goes up by one. For example, if revision 3 was read but
            // another writer committed revision 4 first, this statement matches 0 rows.
            int updated = this.create.update(Tables.PERSISTENT_CONFIG_VALUE)
                    .set(Tables.PERSISTENT_CONFIG_VALUE.VALUE, configNode.getValue())
                    .set(Tables.PERSISTENT_CONFIG_VALUE.REVISION, Tables.PERSISTENT_CONFIG_VALUE.REVISION.add(1))
                    .set(Tables.PERSISTENT_CONFIG_VALUE.UPDATE_TIME, Timestamp.valueOf(LocalDateTime.now()))
                    .set(Tables.PERSISTENT_CONFIG_VALUE.UPDATE_USER, "system")
                    .where(
                        Tables.PERSISTENT_CONFIG_VALUE.CONFIG_ID.eq(configId),
                        Tables.PERSISTENT_CONFIG_VALUE.REVISION.eq(persistentConfigValueRecord.getRevision())
            ).execute();
            // Throwing here skips the event below. Because the exception is unchecked and leaves a
            // @Transactional method, the transaction rolls back.
            if (updated == 0) {
                // another update changed the revision first; nothing was saved
                throw new DataChangedException("Config " + configId + " has been changed by another update");
            }
        }else {
            Timestamp now = Timestamp.valueOf(LocalDateTime.now());
            // First save for this config: a new value row is inserted, with the same timestamp
            // used as both create and update time.
            persistentConfigValueRecord = this.create.newRecord(Tables.PERSISTENT_CONFIG_VALUE);
            persistentConfigValueRecord.setId(UUID.randomUUID().toString());
            persistentConfigValueRecord.setConfigId(configId);
            persistentConfigValueRecord.setValue(configNode.getValue());
            persistentConfigValueRecord.setCreateTime(now);
            persistentConfigValueRecord.setCreateUser("system");
            persistentConfigValueRecord.setUpdateTime(now);
            persistentConfigValueRecord.setUpdateUser("system");
            persistentConfigValueRecord.insert();
        }
        // Published on both the insert and update paths. The event carries the saved value, so the
        // listener pushes exactly what was written.
        publisher.publishEvent(new ConfigUpdatedEvent(appId, configId, configNode.getValue()));
        // Always 0, whether the value was inserted or updated.
        return 0;
    }

    @Override
    public Optional<ConfigNode> findOneById(String configId) {
            // Returns only the definition fields; the value is not loaded. fetchOne throws if the
            // id matches several rows.
            PersistentConfigRecord persistentConfigRecord = this.create.selectFrom(Tables.PERSISTENT_CONFIG)
                    .where(Tables.PERSISTENT_CONFIG.ID.eq(configId)).fetchOne();
        if(persistentConfigRecord!=null) {
            ConfigNode configNode = new ConfigNode();
            configNode.setId(persistentConfigRecord.getId());
            configNode.setDescription(persistentConfigRecord.getDescription());
            configNode.setType(persistentConfigRecord.getConfigType());
            configNode.setName(persistentConfigRecord.getName());
            configNode.setEnv(persistentConfigRecord.getEnvCode());
            configNode.setCode(persistentConfigRecord.getConfigCode());
            return Optional.of(configNode);
        }
        return Optional.empty();
    }

    @Override
    @Transactional
    public int dropConfig(String appId, String configId) {
        PersistentConfigRecord persistentConfigRecord = this.create
                .selectFrom(Tables.PERSISTENT_CONFIG)
                .where(Tables.PERSISTENT_CONFIG.ID.eq(configId)).fetchOne();
        if(persistentConfigRecord!=null){
            Result<PersistentConfigValueRecord> values = this.create.selectFrom(Tables.PERSISTENT_CONFIG_VALUE)
                    .where(Tables.PERSISTENT_CONFIG_VALUE.CONFIG_ID.eq(persistentConfigRecord.getId()))
                    .fetch();
            // The value rows are deleted first, then the definition row.
            values.forEach(UpdatableRecordImpl::delete);
            persistentConfigRecord.delete();
            // env, code and type come from the stored row rather than the caller. Only appId is
            // taken from the argument.
            publisher.publishEvent(
              new ConfigDeletedEvent(
                      appId,
                      persistentConfigRecord.getEnvCode(),
                      persistentConfigRecord.getConfigCode(),
                      persistentConfigRecord.getConfigType()
              )
            );
        }
        // Returns 1 even when no config matched the id and nothing was deleted.
        return 1;
    }
}
