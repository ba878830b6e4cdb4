/*
 * Parses each YAML resource string a client reports and inserts it as an extension row unless a
 * matching row already exists. The name comes from each resource's metadata.name. The enabled
 * flag, class name and extension point come from the name/value pairs under spec.metadata. These
 * values, with the app code, form the lookup key for the existing-row check. A failure on one
 * resource is printed and skipped, so the rest of the list is still processed.
 */
package com.calnelor.tech.admin.server.socket.handler.impl;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;
import com.calnelor.tech.admin.domain.ClientInfoResponse;
import com.calnelor.tech.admin.jooq.domain.app_admin.Tables;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.ExtensionRegistry;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.ExtensionRegistryRecord;
import com.calnelor.tech.admin.server.socket.ExtensionService;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Optional;
import java.util.UUID;

import org.jooq.Condition;
import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DefaultExtensionServiceImpl implements ExtensionService {

    /**
     * One mapper is shared by every call, and the constructor enables the parser's ALLOW_COMMENTS
     * feature before any resource is read.
     */
    private YAMLMapper mapper = new YAMLMapper();

    public DefaultExtensionServiceImpl() {
        mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    }

    @Autowired
    private DSLContext create;

    @Override
    public void saveExtensions(String appCode, ClientInfoResponse clientInfoResponse) {
        System.out.println(clientInfoResponse);
        clientInfoResponse.getResources().forEach(resource -> {
            try {
                // If a metadata, name or spec node is missing, a get returns null and the next
                // call throws. A non-array spec.metadata fails the cast. In each case the catch
                // below skips only this resource.
                JsonNode rawResource = mapper.readTree(resource);
                JsonNode metadata = rawResource.get("metadata");
                String name = metadata.get("name").asText();

                JsonNode spec = rawResource.get("spec");
                JsonNode specMetadata = spec.get("metadata");
                ArrayNode arrayNode = (ArrayNode) specMetadata;

                // These defaults stay when spec.metadata lacks an entry: disabled, with an empty
                // class name and extension point, and those empty strings then take part in the
                // lookup. If an entry name repeats, the last one wins.
                boolean enabled = false;
                String className = "";
                String extensionPoint = "";

                for (JsonNode node : arrayNode) {
                    if (node.get("name").asText().equals("enabled")) {
                        enabled = node.get("value").asBoolean();
                    } else if (node.get("name").asText().equals("className")) {
                        className = node.get("value").asText();
                    } else if (node.get("name").asText().equals("extension-point")) {
                        extensionPoint = node.get("value").asText();
                    }
                }

                // A row counts as existing only when all four columns match. A resource whose key
                // matches but whose enabled flag differs is neither inserted again nor used to
                // update the stored row.
                Optional<ExtensionRegistryRecord> first =
                        create.selectFrom(Tables.EXTENSION_REGISTRY)
                                .where(ExtensionRegistry.EXTENSION_REGISTRY.EXTENSION_POINT
                                                .eq(extensionPoint)
                                        , ExtensionRegistry.EXTENSION_REGISTRY.EXTENSION_NAME.eq(name)
                                        , ExtensionRegistry.EXTENSION_REGISTRY.SERVICE_PROVIDER.eq(appCode)
                                        , ExtensionRegistry.EXTENSION_REGISTRY.EXTENSION_CLASSNAME.eq(className))
                                .stream()
                                .findFirst();

                if (!first.isPresent()) {
                    ExtensionRegistryRecord extensionRegistryRecord = create.newRecord(ExtensionRegistry.EXTENSION_REGISTRY);
                    extensionRegistryRecord.setId(UUID.randomUUID().toString());
                    extensionRegistryRecord.setExtensionDesc("");
                    extensionRegistryRecord.setExtensionName(name);
                    extensionRegistryRecord.setExtensionPoint(extensionPoint);
                    extensionRegistryRecord.setCreateTime(Timestamp.valueOf(LocalDateTime.now()));
                    // The flag is stored as byte 1 or 0 and the revision starts at 1. The full raw
                    // YAML text is kept alongside the parsed fields.
                    extensionRegistryRecord.setEnabled(enabled ? (byte) 1 : (byte) 0);
                    extensionRegistryRecord.setExtensionClassname(className);
                    extensionRegistryRecord.setExtensionRawValue(resource);
                    extensionRegistryRecord.setServiceProvider(appCode);
                    extensionRegistryRecord.setRevision(1);
                    extensionRegistryRecord.setExtensionRouter("");

                    extensionRegistryRecord.insert();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
