/*
 * Holds an error code and, nested, a float similarity score. getResult returns the field as is, so
 * it is null whenever the reply had no result object.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * Reply of the Baidu face match: error_code 0 carries the similarity score in result.
 */
public class FaceMatchCheck implements Serializable {

    private static final long serialVersionUID = 3848266390953043220L;

    private int error_code;
    private FaceMatchCheckInfo result;

    public int getError_code() {
        return error_code;
    }

    public FaceMatchCheckInfo getResult() {
        return result;
    }

    /**
     * Similarity score of the two faces.
     */
    public class FaceMatchCheckInfo implements Serializable {

        private static final long serialVersionUID = 6967578526998795366L;

        /**
         * score has no range check here; any threshold comparison happens outside this class.
         */
        private float score;

        public float getScore() {
            return score;
        }
    }
}
