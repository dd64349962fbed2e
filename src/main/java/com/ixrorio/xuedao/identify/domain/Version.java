/*
 * Read-only description of the newest build, with no setters; absent numbers read as 0 and absent
 * strings as null.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * Latest app version; forced_update 1 makes the update mandatory.
 */
public class Version implements Serializable {

    private static final long serialVersionUID = 8207029561099888570L;

    private String file_url;
    /**
     * Int flag rather than boolean; absent reads as 0.
     */
    private int forced_update;
    private String remark;
    /**
     * A float, so a value such as 12 arrives as 12.0f, and comparisons with an installed code are
     * float comparisons.
     */
    private float version_code;
    private String version_name;

    public String getFile_url() {
        return file_url;
    }

    public int getForced_update() {
        return forced_update;
    }

    public String getRemark() {
        return remark;
    }

    public float getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }
}
