/*
 * Wraps blind-write transfer course records. The outer class has no fields of its own, only the
 * nested record type, whose fields are all strings with getters only.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * Blind-write (transfer) applications.
 */
public class BlindWriteApply implements Serializable {

    private static final long serialVersionUID = 8590084740521931558L;


    /**
     * One course record. status and shReason may hold the text "null" when nothing was submitted.
     */
    public class BlindWriteApplyList implements Serializable {

        private static final long serialVersionUID = 2277838351961591086L;

        /**
         * Every field is a string, including the score kscj and the date zcDate, so any parsing is
         * left to the caller.
         */
        private String curCode;
        private String curName;
        private String kscj;
        private String shReason;
        /**
         * Whether a record has a real status is decided by the caller, not by this class.
         */
        private String status;
        private String zcDate;
        private String zddjsqUrl;
        private String zsZkz;

        public String getCurCode() {
            return curCode;
        }

        public String getCurName() {
            return curName;
        }

        public String getKscj() {
            return kscj;
        }

        public String getShReason() {
            return shReason;
        }

        public String getStatus() {
            return status;
        }

        public String getZcDate() {
            return zcDate;
        }

        public String getZddjsqUrl() {
            return zddjsqUrl;
        }

        public String getZsZkz() {
            return zsZkz;
        }
    }
}
