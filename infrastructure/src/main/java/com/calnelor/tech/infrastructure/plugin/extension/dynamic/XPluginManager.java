/*
 * Plugin manager built on PF4J's default one whose extension lookup is done by
 * XLegacyExtensionFinder.
 */
package com.calnelor.tech.infrastructure.plugin.extension.dynamic;

import java.nio.file.Path;

import org.pf4j.DefaultPluginManager;
import org.pf4j.ExtensionFinder;

public class XPluginManager extends DefaultPluginManager {

    public XPluginManager() {
        super();
    }

    public XPluginManager(Path pluginsRoot) {
        super(pluginsRoot);
    }

    protected ExtensionFinder createExtensionFinder() {
        XLegacyExtensionFinder extensionFinder = new XLegacyExtensionFinder(this);
        // Registered as a state listener so the finder is told when plugins change state.
        addPluginStateListener(extensionFinder);
        return extensionFinder;
    }

}
