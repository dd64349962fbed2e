/*
 * Pairs a certification type code with a display name and an int image value, all supplied by the
 * only constructor and changeable later through setters.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class ChooseCertification implements Serializable {

    private static final long serialVersionUID = 6574430405271084205L;

    private String certification_name;
    private int certification_image;
    private int certification_type;

    /**
     * The parameter order is type, name, image, which differs from the field order; with no
     * no-argument constructor, every instance starts with all three values given.
     */
    public ChooseCertification(int certification_type, String certification_name, int certification_image) {
        this.certification_type = certification_type;
        this.certification_name = certification_name;
        this.certification_image = certification_image;
    }

    public String getCertification_name() {
        return certification_name;
    }

    public void setCertification_name(String certification_name) {
        this.certification_name = certification_name;
    }

    public int getCertification_image() {
        return certification_image;
    }

    public void setCertification_image(int certification_image) {
        this.certification_image = certification_image;
    }

    public int getCertification_type() {
        return certification_type;
    }

    public void setCertification_type(int certification_type) {
        this.certification_type = certification_type;
    }
}
