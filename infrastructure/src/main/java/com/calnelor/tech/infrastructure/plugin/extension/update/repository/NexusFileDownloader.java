/*
 * Downloads a file by handing its URL to a NexusService and saving it in a new temporary directory
 * under the URL's last path segment.
 */
package com.calnelor.tech.infrastructure.plugin.extension.update.repository;

import com.calnelor.tech.infrastructure.plugin.extension.update.FileDownloader;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NexusFileDownloader implements FileDownloader {

  private static final Logger log = LoggerFactory.getLogger(NexusFileDownloader.class);

  private NexusRepository.NexusService nexusService;

  public NexusFileDownloader(NexusRepository.NexusService nexusService) {
    this.nexusService = nexusService;
  }

  @Override
  public Path downloadFile(String fileUrl) throws IOException {
    return downloadFileHttp(fileUrl);
  }

  protected Path downloadFileHttp(String fileUrl) throws IOException {
    Path destination = Files.createTempDirectory("xplat-update-downloader");
    // The directory is removed at JVM exit only if it is empty by then.
    destination.toFile().deleteOnExit();
    // The file name is the text after the last slash, so ".../a-1.0.zip" gives "a-1.0.zip".
    String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
    Path file = destination.resolve(fileName);
    try {
      nexusService.download(fileUrl, file);
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
    return file;
  }
}
