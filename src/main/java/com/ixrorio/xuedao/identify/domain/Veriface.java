/*
 * Holder for two image URLs plus an int type, used as the input to a comparison. Both URLs have a
 * getter and a setter.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * The two images to compare in a face check.
 */
public class Veriface implements Serializable {

    private static final long serialVersionUID = 4659368944365491280L;

    /**
     * Write-only within this class: it has a setter but no getter, and it stays 0 until set.
     */
    private int type;
    private String image_url_1;
    private String image_url_2;

    public void setType(int type) {
        this.type = type;
    }

    public String getImage_url_1() {
        return image_url_1;
    }

    public void setImage_url_1(String image_url_1) {
        this.image_url_1 = image_url_1;
    }

    public String getImage_url_2() {
        return image_url_2;
    }

    public void setImage_url_2(String image_url_2) {
        this.image_url_2 = image_url_2;
    }
}
