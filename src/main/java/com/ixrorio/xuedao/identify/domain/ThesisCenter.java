/*
 * Wraps a thesis-related response: an integer code, an error string, and an info object holding an
 * id and four link strings. getInfo creates and stores an empty ThesisCenterInfo when none is set.
 * Each link getter turns null into "" and keeps it, so chained reads such as getInfo().getBylwwz()
 * never hit null. The code and error fields get no such defaults, so code reads 0 and error null
 * when unset.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class ThesisCenter implements Serializable {

    private static final long serialVersionUID = -543867381200298200L;

    /**
     * 			"code":200,
     * */
    private int code;

    /**
     *         "error":"",
     * */
    private String error;

    /**
     * "info":{}
     * */
    private ThesisCenterInfo info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Built through this instance, since ThesisCenterInfo is a non-static inner class;
     * setInfo(null) lasts only until the next call here.
     */
    public ThesisCenterInfo getInfo() {
        if (info == null) {
            info = new ThesisCenterInfo();
        }
        return info;
    }

    public void setInfo(ThesisCenterInfo info) {
        this.info = info;
    }


    /**
     * Each instance is bound to its outer ThesisCenter and writes it along when serialized.
     */
    public class ThesisCenterInfo implements Serializable {

        private static final long serialVersionUID = 1907595257685692966L;

        /**
         *     "zkyx_id":1,	
         * */
        private int zkyx_id;

        public int getZkyx_id() {
            return zkyx_id;
        }

        public void setZkyx_id(int zkyx_id) {
            this.zkyx_id = zkyx_id;
        }

        /**
         * 课题报告
         * "ktbgwz":"https://www.runoob.com",
         * */
        private String ktbgwz;

        /**
         * Returning "" rather than null lets callers test for an absent link with isEmpty(); the
         * "" is stored, so it persists.
         */
        public String getKtbgwz() {
            if (ktbgwz == null) {
                ktbgwz = "";
            }
            return ktbgwz;
        }

        public void setKtbgwz(String ktbgwz) {
            this.ktbgwz = ktbgwz;
        }

        /**
         * "ktbggswz":"https://www.runoob.com",
         * */
        private String ktbggswz;

        public String getKtbggswz() {
            if (ktbggswz == null) {
                ktbggswz = "";
            }
            return ktbggswz;
        }

        public void setKtbggswz(String ktbggswz) {
            this.ktbggswz = ktbggswz;
        }

        /**
         *  毕业论文
         * "bylwwz":"https://www.runoob.com",
         * */
        private String bylwwz;

        public String getBylwwz() {
            if (bylwwz == null) {
                bylwwz = "";
            }
            return bylwwz;
        }

        public void setBylwwz(String bylwwz) {
            this.bylwwz = bylwwz;
        }

        /**
         * "bylwgswz":"https://www.runoob.com"
         * */
        private String bylwgswz;

        /**
         * Same null-to-"" rule as the other three link getters.
         */
        public String getBylwgswz() {
            if (bylwgswz == null) {
                bylwgswz = "";
            }
            return bylwgswz;
        }

        public void setBylwgswz(String bylwgswz) {
            this.bylwgswz = bylwgswz;
        }
    }

}
