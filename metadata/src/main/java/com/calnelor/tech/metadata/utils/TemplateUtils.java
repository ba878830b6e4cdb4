/*
 * Builds YAML resource documents by replaying a template's SnakeYAML events onto a Stack,
 * replacing keys that start with the MAPPING or ARRAYS template key with events taken from
 * resource files, then emitting the result. aggregateRes is the entry point. It picks the template
 * for a resource type and fills MAPPING keys from the current file or from related files in
 * root/type_anchor. It fills ARRAYS keys with one sequence element per related file. Related files
 * are rendered by recursive aggregateRes calls that share one context map, which Velocity then
 * uses for placeholders. aggregateList expands ARRAYS keys for in-memory YAML strings, without
 * Velocity.
 */
package com.calnelor.tech.metadata.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Stack;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.emitter.Emitter;
import org.yaml.snakeyaml.events.AliasEvent;
import org.yaml.snakeyaml.events.DocumentEndEvent;
import org.yaml.snakeyaml.events.DocumentStartEvent;
import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.events.ImplicitTuple;
import org.yaml.snakeyaml.events.MappingEndEvent;
import org.yaml.snakeyaml.events.MappingStartEvent;
import org.yaml.snakeyaml.events.ScalarEvent;
import org.yaml.snakeyaml.events.SequenceEndEvent;
import org.yaml.snakeyaml.events.SequenceStartEvent;
import org.yaml.snakeyaml.events.StreamEndEvent;
import org.yaml.snakeyaml.events.StreamStartEvent;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.reader.UnicodeReader;

@SuppressWarnings("unchecked")
public class TemplateUtils {

    private static Logger log = LoggerFactory.getLogger(TemplateUtils.class);

    // reads "type-name" pairs separated by '_' from the file's base name
    private static Map<String, String> fileNameFinder(String fileName) {
        // Only the text before the first dot counts, and in each '_' part only the first two '-'
        // pieces are used. For example "Service-orders_db-main.v1.yaml" gives {service=orders,
        // db=main}; a part without '-' is dropped, and a repeated type keeps its last name.
        String[] split = fileName.split("\\.");
        String namePart = split[0];
        String[] parts = namePart.split("_");
        Map<String, String> typeNameMapping = new HashMap<>();
        for (String part : parts) {
            String[] keyValues = part.split("-");
            if (keyValues.length > 1) {
                typeNameMapping.put(keyValues[0].toLowerCase(), keyValues[1]);
            }
        }
        return typeNameMapping;
    }

    /**
     * Fills a MAPPING key whose alias names the resource's own type. With no terms, the file's
     * top-level entries are spliced into the template's enclosing mapping. With terms, each term
     * becomes a literal pair of plain scalars, key then valRef, and the file's events are not
     * used. In both cases the whole file is also loaded into context under type for the Velocity
     * pass.
     */
    private static void appendMapping(Yaml yaml, Path current, Stack stack, Map<String, Object> context, String type, List<YamlSelector.YamlTerm> terms) throws IOException {
        if (terms.isEmpty()) {
            Iterator<Event> events = fileToIterator(yaml, current);
            boolean isFirstMappingStart = true;
            while (events.hasNext()) {
                Event event = events.next();
                // Stream and document markers are dropped because the template already supplies
                // the one stream and document being emitted; the Emitter does not accept them
                // inside a mapping.
                if (event instanceof DocumentEndEvent
                        // the end of the stream
                        || event instanceof StreamEndEvent
                        // the begin of a document
                        || event instanceof DocumentStartEvent
                        // the start of a stream
                        || event instanceof StreamStartEvent) {
                } else {
                    // Skipping the first MappingStartEvent, together with the pop below, unwraps
                    // the top-level mapping: for a file "name: a" followed by "port: 8", only the
                    // scalars name, a, port and 8 are pushed.
                    if (isFirstMappingStart && event instanceof MappingStartEvent) {
                        isFirstMappingStart = false;
                    } else {
                        stack.push(event);
                    }
                }
            }
            // The last event pushed is the file's closing MappingEndEvent, so the top level must
            // be a mapping for this pop to pair with the skipped start.
            stack.pop();
        } else {
            terms.forEach(term -> {
                // Plain-implicit untagged scalars are emitted bare, so valRef is written as its
                // own text rather than being looked up in the file.
                stack.push(new ScalarEvent(
                        null,
                        null,
                        new ImplicitTuple(true, false),
                        term.key,
                        null,
                        null,
                        DumperOptions.ScalarStyle.PLAIN)
                );
                stack.push(new ScalarEvent(
                        null,
                        null,
                        new ImplicitTuple(true, false),
                        term.valRef,
                        null,
                        null,
                        DumperOptions.ScalarStyle.PLAIN)
                );
            });
        }

        // The file is read a second time, as a Map, so that templates can reach its values through
        // Velocity, e.g. $service.name when type is service.
        Map<String, Object> objectMap = fileToMap(yaml, current);
        context.put(type, objectMap);
    }

    /**
     * Returns regular files directly inside root whose file name contains token; depth 1 means
     * subfolders are not searched, and root itself is filtered out as a directory.
     * Path.endsWith(String) compares whole name elements, so only an element named exactly .git
     * excludes a path. The matches are collected into a list before returning because the
     * Files.find stream holds an open directory handle that try-with-resources closes.
     */
    private static Stream<Path> findRelatedRes(Path root, String token) throws IOException {
        try (Stream<Path> found = Files.find(root, 1,
                (path, attributes) -> {
                    for (Path element : path) {
                        if (element.endsWith(".git")) {
                            return false;
                        }
                    }
                    return path.toFile().isFile() && path.getName(path.getNameCount() - 1).toString().contains(token);
                }
        )) {
            return found.collect(Collectors.toList()).stream();
        }
    }

    /**
     * Replaces an ARRAYS key with a sequence holding one element per related file. For a resource
     * file "service-orders.yaml" with type service and anchor db, the token is "orders" and the
     * files searched are those in root/service_db whose names contain orders. Each one is rendered
     * by aggregateRes with the db template, so nesting recurses through the same root and context.
     */
    private static void appendArraysWithType(Yaml yaml, String type, Map<String, String> tokenMapping, String anchor, Path root, Map<String, String> templateMapping, Stack stack, Map<String, Object> context, List<YamlSelector.YamlTerm> terms) throws IOException {
        log.info("current head is {}", stack.peek());
        stack.push(new SequenceStartEvent(null, null, true, null, null, DumperOptions.FlowStyle.AUTO));
        String token = tokenMapping.get(type.toLowerCase());
        log.info("token for {} is {} and anchor is {}", type, token, anchor);
        String folderName = type + "_" + anchor;
        Path typed = root.resolve(folderName);
        // The sequence start is already pushed, so when the anchor equals the type or the folder
        // is missing an empty sequence is still emitted.
        if (!anchor.equals(type)) {
            if (typed.toFile().isDirectory()) {
                List<Map<String, Object>> list = new ArrayList<>();
                findRelatedRes(typed, token).forEach(relatedFile -> {
                    try {
                        String fileContent = aggregateRes(anchor, templateMapping, root, relatedFile, context);
                        // The rendered text is read three ways: a Node tree for term selection, an
                        // event stream to copy as-is, and a Map for the context.
                        Node contentNode = yaml.compose(new StringReader(fileContent));
                        Iterable<Event> events = yaml.parse(new StringReader(fileContent));
                        Map<String, Object> result = yaml.load(new StringReader(fileContent));
                        list.add(result);
                        if (terms.isEmpty()) {
                            // Yaml.parse returns an Iterable whose iterator() hands back the same
                            // iterator on every call, so this loop advances through the events
                            // once rather than restarting.
                            while (events.iterator().hasNext()) {
                                Event event = events.iterator().next();
                                if (event instanceof DocumentEndEvent
                                        // the end of the stream
                                        || event instanceof StreamEndEvent
                                        // the begin of a document
                                        || event instanceof DocumentStartEvent
                                        // the start of a stream
                                        || event instanceof StreamStartEvent) {
                                } else {
                                    stack.push(event);
                                }
                            }
                        } else {
                            appendTerms(yaml, contentNode, stack, terms);
                        }
                    } catch (IOException e) {
                        // The forEach lambda cannot throw IOException, so it is wrapped and leaves
                        // this method unchecked.
                        throw new UncheckedIOException(e);
                    }
                });
                // Stores the loaded documents as a list under anchor, for use such as #foreach
                // over it in Velocity; this replaces any map a nested aggregateRes put under the
                // same key.
                context.put(anchor, list);
            }
        }

        stack.push(new SequenceEndEvent(null, null));
    }

    /**
     * Emits a new mapping with one entry per term, in term order, with values selected from
     * rootNode. A key of "*" is written as all, and the path "*" resolves to rootNode itself, so
     * the term [*] yields all followed by the whole document. A term dbId:db.id writes key dbId
     * with the full subtree found at db then id.
     */
    private static void appendTerms(Yaml yaml, Node rootNode, Stack stack, List<YamlSelector.YamlTerm> terms) {
        stack.push(new MappingStartEvent(null, null, true, null, null, DumperOptions.FlowStyle.AUTO));
        terms.forEach(term -> {
            if ("*".equals(term.key)) {
                stack.push(new ScalarEvent(
                        null,
                        null,
                        new ImplicitTuple(true, false),
                        "all",
                        null,
                        null,
                        DumperOptions.ScalarStyle.PLAIN)
                );

            } else {
                stack.push(new ScalarEvent(
                        null,
                        null,
                        new ImplicitTuple(true, false),
                        term.key,
                        null,
                        null,
                        DumperOptions.ScalarStyle.PLAIN)
                );
            }
            // The value returned by doFuncs is turned back into events through represent and
            // serialize, so a null result is written as a YAML null.
            if (term.func != null) {
                Object resultContent = YamlSelector.doFuncs(yaml, term.func, term.params, rootNode);
                Node resultNode = yaml.represent(resultContent);
                List<Event> resultEvents = yaml.serialize(resultNode);
                for (Event event : resultEvents) {
                    if (event instanceof DocumentEndEvent
                            // the end of the stream
                            || event instanceof StreamEndEvent
                            // the begin of a document
                            || event instanceof DocumentStartEvent
                            // the start of a stream
                            || event instanceof StreamStartEvent) {
                    } else {
                        stack.push(event);
                    }
                }
            } else {
                Queue<String> paths = new LinkedList<>();
                // Segments may carry [index] or $n, as YamlSelector.getNode accepts.
                String[] split = term.getValRef().split("\\.");
                for (String path : split) {
                    paths.offer(path);
                }
                Node node = YamlSelector.getNode(rootNode, paths);
                if (node != null) {
                    List<Event> events = yaml.serialize(node);
                    for (Event event : events) {
                        if (event instanceof DocumentEndEvent
                                // the end of the stream
                                || event instanceof StreamEndEvent
                                // the begin of a document
                                || event instanceof DocumentStartEvent
                                // the start of a stream
                                || event instanceof StreamStartEvent) {
                        } else {
                            stack.push(event);
                        }
                    }
                } else {
                    // A missing path still writes the key, with the plain scalar null, which YAML
                    // loaders read as a null value.
                    stack.push(new ScalarEvent(
                            null,
                            null,
                            new ImplicitTuple(true, false),
                            "null",
                            null,
                            null,
                            DumperOptions.ScalarStyle.PLAIN)
                    );
                }
            }
        });
        stack.push(new MappingEndEvent(null, null));
    }

    /**
     * Splices the top-level entries of each related file from root/type_referAnchor into the
     * current mapping, in place of a MAPPING key whose alias names another type. Files are matched
     * by token as in appendArraysWithType, and each is first rendered by aggregateRes with
     * referAnchor's template. If several files match, all their entries are spliced in, but
     * context keeps only the last map. If the folder is absent, nothing is pushed, so the key
     * vanishes from the output.
     */
    private static void appendMappingWithType(Yaml yaml, String type,
                                              Map<String, String> tokenMapping,
                                              String referAnchor,
                                              Path root,
                                              Map<String, String> templateMapping,
                                              Stack stack,
                                              Map<String, Object> context) throws IOException {


        String token = tokenMapping.get(type.toLowerCase());
        log.info("token for {} is {} and anchor is {}", type, token, referAnchor);
        String folderName = type + "_" + referAnchor;

        Path typed = root.resolve(folderName);


        if (typed.toFile().exists()) {
            findRelatedRes(typed, token).forEach(relatedFile -> {
                log.info("deal with {}", relatedFile);
                try {
                    String fileContent = aggregateRes(referAnchor, templateMapping, root, relatedFile, context);
                    Iterable<Event> events = yaml.parse(new StringReader(fileContent));
                    boolean isFirstMapping = true;
                    while (events.iterator().hasNext()) {
                        // As above, events.iterator() is the same iterator on each call, so the loop
                        // walks the content once.
                        Event event = events.iterator().next();
                        if (event instanceof DocumentEndEvent
                                // the end of the stream
                                || event instanceof StreamEndEvent
                                // the begin of a document
                                || event instanceof DocumentStartEvent
                                // the start of a stream
                                || event instanceof StreamStartEvent) {
                        } else {
                            if (isFirstMapping && event instanceof MappingStartEvent) {
                                isFirstMapping = false;
                            } else {
                                stack.push(event);
                            }

                        }
                    }
                    // Drops this file's closing MappingEndEvent, pairing with the skipped first
                    // MappingStartEvent.
                    stack.pop();
                    Map<String, Object> result = yaml.load(fileContent);
                    context.put(referAnchor, result);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        } else {
            log.info("{} not exists", typed);
        }

    }


    /**
     * Rebuilds the template with each ARRAYS key expanded into a sequence holding one element per
     * fileContents string. The key must be the only entry of a nested mapping such as items:
     * {ARRAYS key plus [name]: *x}. The pop removes that nested MappingStartEvent, a
     * SequenceStartEvent takes its place, and shouldSkipMapping drops its MappingEndEvent, so
     * items becomes a list of {name: ...} mappings.
     */
    public static String aggregateList(String template, List<String> fileContents) throws IOException {
        StringWriter output = new StringWriter();
        Yaml yaml = new Yaml();

        Iterable<Event> currentResource = yaml.parse(new StringReader(template));
        Iterator<Event> currentResourceIterator = currentResource.iterator();

        DumperOptions yamlOptions = new DumperOptions();
        Emitter emitter = new Emitter(output, yamlOptions);

        boolean shouldSkipMapping = false;
        Stack<Event> stack = new Stack<>();

        while (currentResourceIterator.hasNext()) {
            Event next = currentResourceIterator.next();
            if (next instanceof ScalarEvent) {
                String value = ((ScalarEvent) next).getValue();
                if (value.startsWith(TemplateKeys.ARRAYS.getKeyStr())) {
                    List<YamlSelector.YamlTerm> yamlTerms = YamlSelector.toTerms(value.substring(TemplateKeys.ARRAYS.getKeyStr().length()));
                    shouldSkipMapping = true;
                    // The event after the key is taken as the alias and discarded; its type and
                    // anchor are not used here.
                    Event nextEvent = currentResourceIterator.next();
                    stack.pop();
                    stack.push(new SequenceStartEvent(null, null, true, null, null, DumperOptions.FlowStyle.AUTO));
                    fileContents.stream().forEach(fileContent -> {
                        Iterable<Event> events = yaml.parse(new StringReader(fileContent));
                        Node currentNode = yaml.compose(new StringReader(fileContent));
                        if (yamlTerms.isEmpty()) {
                            while (events.iterator().hasNext()) {
                                // As above, events.iterator() is the same iterator on each call, so
                                // the loop walks the content once.
                                Event event = events.iterator().next();
                                if (event instanceof DocumentEndEvent
                                        // the end of the stream
                                        || event instanceof StreamEndEvent
                                        // the begin of a document
                                        || event instanceof DocumentStartEvent
                                        // the start of a stream
                                        || event instanceof StreamStartEvent) {
                                } else {
                                    stack.push(event);
                                }
                            }
                        } else {
                            appendTerms(yaml, currentNode, stack, yamlTerms);
                        }
                    }
                    );
                    stack.push(new SequenceEndEvent(null, null));
                } else {
                    stack.push(next);
                }
            } else {
                // Only the first MappingEndEvent after an ARRAYS key is dropped, the one closing
                // the nested mapping whose start was popped.
                if (shouldSkipMapping && next instanceof MappingEndEvent) {
                    shouldSkipMapping = false;
                } else {
                    stack.push(next);
                }
            }
        }
        stack.stream().forEach(System.out::println);
        // java.util.Stack iterates from bottom to top, so events are emitted in push order, framed
        // by the template's own stream and document events.
        for (Event evt : stack) {
            emitter.emit(evt);
        }
        return output.toString();
    }


    /**
     * Renders one resource file. Types are lower-cased before lookup, so templateMapping keys must
     * be lower case. The file name of current supplies the tokens used to find related files.
     * Without a template the file text is used unchanged. With one, the template is rebuilt with
     * its MAPPING and ARRAYS keys replaced. Velocity then runs on the text with context, which
     * those replacements have just filled.
     */
    public static String aggregateRes(String type, Map<String, String> templateMapping, Path root, Path current, Map<String, Object> context) throws IOException {
        log.info("Aggregate Resource {} {}", type, current);

        String relatedTemplate = templateMapping.get(type.toLowerCase());
        String fileName = current.getName(current.getNameCount() - 1).toString();
        Map<String, String> tokenMapping = fileNameFinder(fileName);
        log.info("{} => {}", fileName, tokenMapping);
        String content = "";
        if (relatedTemplate == null) {
            //直接读出
            content = fileToString(new ByteArrayInputStream(Files.readAllBytes(current)));
        } else {
            log.info("using template");
            StringWriter output = new StringWriter();
            Yaml yaml = new Yaml();

            Iterable<Event> currentResource = yaml.parse(new StringReader(relatedTemplate));
            Iterator<Event> currentResourceIterator = currentResource.iterator();

            DumperOptions yamlOptions = new DumperOptions();
            Emitter emitter = new Emitter(output, yamlOptions);

            Stack<Event> stack = new Stack<>();

            Boolean skipEnd = false;
            while (currentResourceIterator.hasNext()) {
                Event next = currentResourceIterator.next();
                if (next instanceof ScalarEvent) {
                    String value = ((ScalarEvent) next).getValue();
                    // The key must sit alone in a nested mapping: the pop removes that mapping's
                    // start, and skipEnd later drops its end. A value other than an alias aborts
                    // the whole render.
                    if (value.startsWith(TemplateKeys.ARRAYS.getKeyStr())) {
                        List<YamlSelector.YamlTerm> yamlTerms = YamlSelector.toTerms(value.substring(TemplateKeys.ARRAYS.getKeyStr().length()));
                        skipEnd = true;
                        Event shouldAnAlias = currentResourceIterator.next();
                        if (shouldAnAlias instanceof AliasEvent) {
                            stack.pop();
                            String anchor = ((AliasEvent) shouldAnAlias).getAnchor();
                            appendArraysWithType(yaml, type, tokenMapping, anchor, root, templateMapping, stack, context, yamlTerms);
                        } else {
                            throw new RuntimeException("No Alias");
                        }
                    } else if (value.startsWith(TemplateKeys.MAPPING.getKeyStr())) {
                        List<YamlSelector.YamlTerm> yamlTerms = YamlSelector.toTerms(value.substring(TemplateKeys.MAPPING.getKeyStr().length()));
                        Event shouldAnAlias = currentResourceIterator.next();
                        if (shouldAnAlias instanceof AliasEvent) {
                            String anchor = ((AliasEvent) shouldAnAlias).getAnchor();
                            log.info("anchor is {}, res type is {}", anchor, type);
                            if (anchor.equalsIgnoreCase(type)) {
                                log.info("append main content");
                                appendMapping(yaml, current, stack, context, type, yamlTerms);
                            } else {
                                appendMappingWithType(yaml, type, tokenMapping, anchor, root, templateMapping, stack, context);
                            }

                        } else {
                            throw new RuntimeException("No Alias");
                        }
                    } else {
                        System.out.println("Append1:" + current + next);
                        stack.push(next);
                    }
                } else {
                    if (skipEnd && next instanceof MappingEndEvent) {
                        skipEnd = false;
                    } else {
                        System.out.println("Append2:" + current + next);
                        stack.push(next);
                    }
                }

            }
            for (Event evt : stack) {
                emitter.emit(evt);
            }
            content = output.toString();
        }


        // Velocity sees every context entry, including those added by nested calls; "info" only
        // names this template in Velocity's log and error messages.
        VelocityContext vcontext = new VelocityContext(context);
        StringWriter writer = new StringWriter();
        Velocity.evaluate(vcontext, writer, "info", content);
        return writer.toString();
    }

    /**
     * The file is read fully into memory first, so the lazy iterator holds no open file;
     * UnicodeReader chooses the encoding from a byte-order mark and otherwise uses UTF-8.
     */
    public static Iterator<Event> fileToIterator(Yaml yaml, Path file) throws IOException {
        InputStream inputStream = new ByteArrayInputStream(Files.readAllBytes(file));
        Iterable<Event> events = yaml.parse(new UnicodeReader(inputStream));
        return events.iterator();
    }

    /**
     * Yaml.load expects a single document, so a file holding several documents makes it throw.
     */
    public static Map<String, Object> fileToMap(Yaml yaml, Path file) throws IOException {
        InputStream inputStream = new ByteArrayInputStream(Files.readAllBytes(file));
        return yaml.load(inputStream);
    }

    /**
     * readLine strips line terminators and "\n" is added after every line, so CRLF becomes LF and
     * non-empty input always ends with a newline. The platform default charset is used, and the
     * stream is not closed here.
     */
    public static String fileToString(InputStream stream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        String line;
        StringBuilder sb = new StringBuilder();
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
            sb.append("\n");
        }
        return sb.toString();
    }

}
