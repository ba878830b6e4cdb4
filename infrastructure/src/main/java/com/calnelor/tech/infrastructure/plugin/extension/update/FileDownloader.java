/*
 * Fetches a file by URL and returns the local path that holds it.
 */
package com.calnelor.tech.infrastructure.plugin.extension.update;

import java.io.IOException;
import java.nio.file.Path;

public interface FileDownloader {
    Path downloadFile(String fileUrl) throws IOException;
}
