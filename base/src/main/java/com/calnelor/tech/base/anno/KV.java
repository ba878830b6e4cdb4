/*
 * Annotation holding one key and value pair, used inside OnScene.
 */
package com.calnelor.tech.base.anno;

public @interface KV {
    String k();

    String v();
}
