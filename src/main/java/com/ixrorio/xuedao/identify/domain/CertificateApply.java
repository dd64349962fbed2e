/*
 * Wraps the StudentResult type for a certificate application. The outer class declares no fields
 * of its own, so it serves only as the enclosing instance that every StudentResult needs.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * Certificate application.
 */
public class CertificateApply implements Serializable {

    private static final long serialVersionUID = 6368208388221785423L;


    /**
     * One passed course shown in the application: name and score.
     */
    public class StudentResult implements Serializable {

        private static final long serialVersionUID = -4910376237949741458L;

        private String curName;
        private String ksjcA;

        public String getCurName() {
            return curName;
        }

        public String getKsjcA() {
            return ksjcA;
        }
    }
}
