// Stand-in for the maker's ultraman config library (com.calnelor.ultraman.config), written from its callers in this project.
package com.calnelor.ultraman.config;

/**
 * Outcome of comparing two node contents.
 */
public class DifferResult {
    private final boolean same;

    public DifferResult(boolean same) {
        this.same = same;
    }

    public boolean isSame() {
        return same;
    }
}
