/*
 * Scans the classpath under the root plus "/components" for YAML resources picked by file name,
 * reads the text of each one and emits those texts as an Observable. The constructors only set the
 * root and the name pattern. Without profiles, the pattern accepts names that contain no '@'. With
 * profiles, it accepts names of the form name@profile. Each getSource call runs a new scan.
 * Resources that cannot be read are left out.
 */
package com.calnelor.tech.metadata.source.file;

import com.calnelor.tech.metadata.source.ConfigurationSource;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ResourceList;
import io.github.classgraph.ScanResult;
import io.reactivex.Observable;
import io.vavr.collection.Stream;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StaticFileConfigurationSource implements ConfigurationSource<String> {

    private Logger log = LoggerFactory.getLogger(StaticFileConfigurationSource.class);

    /**
     * With the default empty root, the scanned path is just "/components".
     */
    private String root = "";
    private ClassGraph classGraph;
    private String RESOURCE_PATH = "/components";

    private Pattern pattern;

    public StaticFileConfigurationSource(){
        classGraph = new ClassGraph();
        pattern = Pattern.compile("([^@])*(\\.yaml|\\.yml)$");
    }

    public StaticFileConfigurationSource(String root){
        this.root = root;
        classGraph = new ClassGraph();
        // yaml files without an '@profile' suffix
        pattern = Pattern.compile("([^@])*(\\.yaml|\\.yml)$");
    }

    public StaticFileConfigurationSource(String root, String[] profiles){
        this.root = root;
        if (null == profiles || profiles.length == 0){
            pattern = Pattern.compile("([^@])*(\\.yaml|\\.yml)$");
        } else {
            String profileAlternatives = Stream.of(profiles).collect(Collectors.joining("|"));

            // yaml files named like 'name@profile.yaml' for one of the given profiles
            pattern = Pattern.compile(".*@(" + profileAlternatives + ")(\\.yaml|\\.yml)$");
        }

        classGraph = new ClassGraph();
    }

    @Override
    public Observable<String> getSource() {
        ScanResult scanResult = classGraph
                .enableClassInfo().acceptPaths(root+RESOURCE_PATH)
                .scan();
        ResourceList resourcesWithExtension = scanResult.getResourcesMatchingPattern(pattern);

        List<String> resources = resourcesWithExtension
                .stream()
                .map(resource -> {
                    try {
                        log.info("Got {}", resource.getPath());
                        return resource.getContentAsString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null marks a read failure and is removed by the filter below, so one bad
                    // resource does not end the stream.
                    return null;
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        // Contents were read into the list before closing, because resources from a closed scan
        // result can no longer be read.
        scanResult.close();

        return Observable.fromIterable(resources);
    }
}
