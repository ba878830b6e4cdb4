/*
 * Parses term selectors and walks SnakeYAML node trees by dotted paths for the template code.
 * toTerms turns a bracketed, comma-separated selector into YamlTerm objects. Each term holds an
 * output key and a value reference, plus a Funcs value and parameters when the reference is
 * written as a function call. getNode resolves a reference one segment at a time through
 * getNodeValue. doFuncs runs a function whose parameter is itself such a path.
 */
package com.calnelor.tech.metadata.utils;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.emitter.Emitter;
import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.ScalarNode;
import org.yaml.snakeyaml.nodes.SequenceNode;

@SuppressWarnings("unchecked")
public class YamlSelector {
    private static Logger log = LoggerFactory.getLogger(YamlSelector.class);


    enum Funcs {
        gzip
        ;

        /**
         * Matches name(params): the constant's name must be a prefix and the rest must be wrapped
         * in parentheses. Parameters split on '|' because toTerms has already split on ','.
         * "gzip(spec.data)" gives (gzip, [spec.data]) and "gzip()" gives (gzip, []). "gzip" or
         * "gzipper(x)" give null, so the term stays a plain path.
         */
        public static Tuple2<Funcs,String[]> getFunc(String funcTerm) {
            return Arrays.stream(values())
                    .map(func-> {
                   if (funcTerm.startsWith(func.name())) {
                        String leftTerm = funcTerm.substring(func.name().length());
                        if (leftTerm.startsWith("(") && leftTerm.endsWith(")")) {
                            String params = leftTerm.substring(1, leftTerm.length() - 1);
                            if (StringUtils.isNoneEmpty(params)) {
                                return Tuple.of(func, params.split("\\|"));
                            } else return Tuple.of(func, new String[0]);
                        }
                    }
                    return null;
                            }
                            ).filter(Objects::nonNull)
                    .findAny().orElse(null);
        }
    }

    /**
     * One selected entry: key is written to the output mapping; valRef is the dotted source path,
     * or the raw function text when func is set.
     */
    public static class YamlTerm {
        String key;
        String valRef;
        Funcs func;
        String[] params;

        public YamlTerm() {
        }

        public YamlTerm(String key, String valRef, Funcs func, String[] params) {
            this.key = key;
            this.valRef = valRef;
            this.func = func;
            this.params = params;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValRef() {
            return valRef;
        }

        public void setValRef(String valRef) {
            this.valRef = valRef;
        }

        public Funcs getFunc() {
            return func;
        }

        public void setFunc(Funcs func) {
            this.func = func;
        }

        public String[] getParams() {
            return params;
        }

        public void setParams(String[] params) {
            this.params = params;
        }

        @Override
        public String toString() {
            return "YamlTerm{" +
                    "key='" + key + '\'' +
                    ", valRef='" + valRef + '\'' +
                    ", func=" + func +
                    ", params=" + Arrays.toString(params) +
                    '}';
        }
    }


    /**
     * Anything not wrapped in [ ] gives an empty list, which callers treat as copying whole
     * content. Blank pieces are skipped and the rest are trimmed, then split on ':'. Text after a
     * second ':' is ignored and spaces beside ':' are kept. "[name, dbId:db.id, blob:gzip(spec)]"
     * gives (name, name), (dbId, db.id) and (blob, gzip(spec)) with func gzip and params [spec].
     */
    public static List<YamlTerm> toTerms(String selector) {
        if (selector.startsWith("[") && selector.endsWith("]")) {
            String innerSelector = selector.substring(1, selector.length() - 1);
            String[] splits = innerSelector.split(",");
            return Arrays.stream(splits)
                    .filter(piece -> StringUtils.isNoneBlank(piece))
                    .map(String::trim)
                    .map(term -> {
                        YamlTerm yamlTerm = new YamlTerm();
                        String[] keyValue = term.split(":");
                        if (keyValue.length == 1) {
                            Tuple2<Funcs,String[]> func = Funcs.getFunc(keyValue[0]);
                            if (func!=null) {
                                Funcs realFunc = func._1;
                                yamlTerm.setFunc(realFunc);
                                yamlTerm.setParams(func._2);
                                // A function term without an explicit key is named after the
                                // function, so "[gzip(spec)]" writes key gzip.
                                yamlTerm.setKey(realFunc.name());
                                yamlTerm.setValRef(keyValue[0]);
                            } else {
                                yamlTerm.setKey(keyValue[0]);
                                yamlTerm.setValRef(keyValue[0]);
                            }

                        } else {
                            Tuple2<Funcs,String[]> func = Funcs.getFunc(keyValue[1]);
                            if (func!=null) {
                                Funcs realFunc = func._1;
                                yamlTerm.setFunc(realFunc);
                                yamlTerm.setParams(func._2);
                                yamlTerm.setKey(keyValue[0]);
                                yamlTerm.setValRef(keyValue[1]);
                            } else {
                                yamlTerm.setKey(keyValue[0]);
                                yamlTerm.setValRef(keyValue[1]);
                            }
                        }
                        return yamlTerm;
                    })
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * "" yields one empty segment, which getNode reads as the current node.
     */
    private static Queue<String> getNameQueue(String termName) {
        Queue<String> queue = new LinkedList<>();
        String[] terms = termName.split("\\.");
        for (String term : terms) {
            queue.offer(term);
        }
        return queue;
    }

    /**
     * serialize includes stream and document events, so this yields a complete YAML document
     * written with default dumper options.
     */
    private static String nodeToString(Yaml yaml, Node currentNode) {
        List<Event> events = yaml.serialize(currentNode);
        StringWriter output = new StringWriter();
        DumperOptions yamlOptions = new DumperOptions();
        Emitter emitter = new Emitter(output, yamlOptions);
        events.forEach(event -> {
            try {
                emitter.emit(event);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        return output.toString();
    }

    // Only gzip exists. Its first param is a dotted path under currentNode; the node there is
    // dumped as YAML text and passed to ZipUtils.zip. Extra params are logged and ignored; no
    // params, a path with no node, an unknown function or a zip failure gives null.
    public static Object doFuncs(Yaml yaml, Funcs funcs, String[] params, Node currentNode) {
        if (funcs == Funcs.gzip) {
            if (params.length > 0) {
                if (params.length != 1) {
                    log.error("Gzip params is more than 1");
                }
                String path = params[0];
                Queue<String> nameQueue = getNameQueue(path);
                // The path is resolved under the term's source node, so gzip(*) takes the whole
                // document.
                Node node = getNode(currentNode, nameQueue);
                if (node == null) return null;
                String content = nodeToString(yaml,node);
                try {
                    return ZipUtils.zip(content);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                log.error("Gzip no input");
                return null;
            }
        } else {
            log.error("No such function");
            return null;
        }
    }

    /**
     * Takes one segment from pathQueue per call, changing it in place, and recurses until the
     * queue is empty; a segment that finds nothing ends the walk with null. A "*" or "" segment
     * stays on the current node. "items[2]" looks up items and then 2 inside it, an index on a
     * sequence or a key on a mapping. So "spec.containers[0].name" reads spec, containers, element
     * 0, then name. The queue must not start empty.
     */
    public static Node getNode(Node graph, Queue<String> pathQueue) {
        String nextPath = pathQueue.poll();
        Node nextNode;
        if ("*".equals(nextPath)) {
            nextNode = graph;
        } else if (nextPath.contains("[") && nextPath.contains("]")) {
            String innerTerm = nextPath.substring(0, nextPath.indexOf("["));
            nextNode = getNodeValue(innerTerm, graph);
            if (nextNode == null)  return null;
            nextNode = getNodeValue(nextPath.substring(nextPath.indexOf("[") + 1, nextPath.indexOf("]")), nextNode);
        } else {
            if (StringUtils.isNoneEmpty(nextPath)) {
                nextNode = getNodeValue(nextPath, graph);
            } else {
                nextNode = graph;
            }
        }
        if (pathQueue.isEmpty()) return nextNode;
        else return nextNode==null?nextNode:getNode(nextNode, pathQueue);
    }


    /**
     * On a mapping the first entry whose key equals path wins, and keys must be scalars. On a
     * sequence path is a 0-based index, and a bad or out-of-range index throws. Any other node,
     * such as a scalar reached before the path ends, throws rather than returning null.
     */
    private static Node getNodeValue(String path, Node node) {

        if (node instanceof MappingNode) {
            List<NodeTuple> value = ((MappingNode) node).getValue();
                // "$n" selects the value of the n-th entry (1-based)
                if (path.startsWith("$")) {
                    String substring = path.substring(1);
                    // "$3" on a two-entry mapping skips both entries and returns null; "$0" gives
                    // a negative skip, which Stream.skip rejects with IllegalArgumentException.
                    int position = Integer.parseInt(substring);
                    return value.stream().skip(position - 1).limit(1).findFirst().map(NodeTuple::getValueNode).orElse(null);
                } else {
                    return value.stream()
                            .filter(tuple -> {
                                ScalarNode keyNode = (ScalarNode) tuple.getKeyNode();
                                return keyNode.getValue().equals(path);
                            })
                            .map(NodeTuple::getValueNode)
                            .findFirst()
                            .orElse(null);
                }
        } else if (node instanceof SequenceNode) {
            Integer pathIndex = Integer.parseInt(path);
            List<Node> value = ((SequenceNode) node).getValue();
            return value.get(pathIndex);
        } else {
            System.out.println(node);
            throw new RuntimeException("Type error");
        }
    }

}
