/*
 * A plain data holder for context values, paired with the header key constant: a popup flag, a
 * content type code, an insertion mode code, an app id and a reference code, all settable with no
 * validation.
 */
package com.calnelor.tech.base.core.context;

public class XepContextHeader {
  public static final String HEADER_KEY = "x-xep-context";

  /**
   * Integer codes for the contentType field; the setter accepts any Integer, so nothing here
   * checks that a value is one of these.
   */
  public static class ContentType {
    public static final Integer JS_BLOCK = 1;
    public static final Integer ULTRAMAN_FORM = 2;
  }

  /**
   * Integer codes for the mode field; as with ContentType, any Integer can be stored.
   */
  public static class Mode {
    public static final Integer APPEND_BEFORE = 1;
    public static final Integer APPEND_AFTER = 2;
    public static final Integer REPLACE = 3;
  }


  /**
   * Boxed types, so every field stays null until its setter is called.
   */
  private Boolean isPopup;
  private Integer contentType;
  private String appId;
  private String refCode;
  private Integer mode;

  public Boolean getPopup() {
    return isPopup;
  }

  public void setPopup(Boolean popup) {
    isPopup = popup;
  }

  public Integer getContentType() {
    return contentType;
  }

  public void setContentType(Integer contentType) {
    this.contentType = contentType;
  }

  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public String getRefCode() {
    return refCode;
  }

  public void setRefCode(String refCode) {
    this.refCode = refCode;
  }

  public Integer getMode() {
    return mode;
  }

  public void setMode(Integer mode) {
    this.mode = mode;
  }
}
