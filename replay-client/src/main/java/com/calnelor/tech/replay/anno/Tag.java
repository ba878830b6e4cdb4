/*
 * A key/value pair used inside ReplayLog to attach fixed tags.
 */
package com.calnelor.tech.replay.anno;

public @interface Tag {

    String k();

    String v();

}
