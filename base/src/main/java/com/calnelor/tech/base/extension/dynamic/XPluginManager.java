/*
 * pf4j DefaultPluginManager that locates extensions with an XLegacyExtensionFinder; both
 * constructors pass straight through, one taking a plugins root.
 */
package com.calnelor.tech.base.extension.dynamic;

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

    @Override
    protected ExtensionFinder createExtensionFinder() {
        XLegacyExtensionFinder extensionFinder = new XLegacyExtensionFinder(this);
        // The finder is registered as a PluginStateListener so it is told when plugins change
        // state.
        addPluginStateListener(extensionFinder);

        return extensionFinder;
    }
}
