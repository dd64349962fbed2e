/*
 * Carries a certificate query reply: an int status and a list of CertificateDetail rows. getList
 * creates the list empty on its first call, so it never returns null.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Certificate query: status 0 means no certificate. The image URLs come in htmlList, which
 * the screen reads from the raw JSON.
 */
public class CertificateInfo implements Serializable {

    private static final long serialVersionUID = -6864167399598361696L;

    /**
     * status stays 0 when the reply leaves it out, and the class comment reads 0 as no
     * certificate.
     */
    private int status;
    private List<CertificateDetail> list;

    public int getStatus() {
        return status;
    }

    public List<CertificateDetail> getList() {
        if (list == null) {
            list = new ArrayList<CertificateDetail>();
        }
        return list;
    }

    /**
     * One row of certificate details.
     */
    public class CertificateDetail implements Serializable {

        private static final long serialVersionUID = -1067632524975703201L;
    }
}
