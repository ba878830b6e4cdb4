package com.calnelor.tech.admin.domain;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A group of functions a client serves (e.g. the routes of one controller).
 */
@Data
public class CategoryActuator {

    private String name;

    private List<Operation> operations = new ArrayList<>();

    /**
     * One function: its route code, method name, and input/output types with their structure.
     */
    @Data
    public static class Operation {
        private String code;
        private String methodName;
        private String inputType;
        private String inputStruct;
        private String outputType;
        private String outputStruct;
    }
}
