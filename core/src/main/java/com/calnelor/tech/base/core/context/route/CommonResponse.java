package com.calnelor.tech.base.core.context.route;

/**
 * Answer of the framework's endpoints: code 1 is success, with the result; otherwise message says
 * why.
 */
public class CommonResponse {

    private int code;

    private String message;

    private Object result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
