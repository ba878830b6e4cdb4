/*
 * Plain mutable bean describing a function by name and code, with its parameters and return value
 * each described by a type string and a struct string. Every field starts null, and the accessors
 * read and write the fields directly.
 */
package com.calnelor.tech.admin.server.domain;

public class FuncsInfo {

    private String name;
    private String code;

    /**
     * The type and struct strings are never parsed or checked here, so their format is decided by
     * whatever code fills them.
     */
    private String paramsType;
    private String paramsStruct;
    private String retType;
    private String retStruct;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getParamsType() {
        return paramsType;
    }
    public void setParamsType(String paramsType) {
        this.paramsType = paramsType;
    }
    public String getParamsStruct() {
        return paramsStruct;
    }
    public void setParamsStruct(String paramsStruct) {
        this.paramsStruct = paramsStruct;
    }
    public String getRetType() {
        return retType;
    }
    public void setRetType(String retType) {
        this.retType = retType;
    }
    public String getRetStruct() {
        return retStruct;
    }
    public void setRetStruct(String retStruct) {
        this.retStruct = retStruct;
    }
    
    
}
