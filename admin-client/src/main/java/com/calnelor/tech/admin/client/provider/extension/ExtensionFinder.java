package com.calnelor.tech.admin.client.provider.extension;

import java.util.List;

/**
 * Finds the extension descriptors (YAML texts) this application holds, so they can be reported to
 * the admin server.
 */
public interface ExtensionFinder {
    List<String> findExtension();
}
