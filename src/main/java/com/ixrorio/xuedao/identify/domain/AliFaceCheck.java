/*
 * Serializable reply of a face check, holding an error code, a message and a nested info object.
 * The fields are private with getters only, so they are filled by whatever builds the object, not
 * through this class.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * Reply of the Aliyun face check: errorcode "0" carries the ticket and token in result.
 */
public class AliFaceCheck implements Serializable {

    private static final long serialVersionUID = 1223562877062734106L;

    private String errorcode;
    private String errormsg;
    private AliFaceCheckInfo result;

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public AliFaceCheckInfo getResult() {
        return result;
    }

    /**
     * ticketId and token start the verification; statusCode "1" passed, "2" failed.
     */
    public class AliFaceCheckInfo implements Serializable {

        private static final long serialVersionUID = -8197529079371769686L;

        /**
         * A non-static inner class, so each instance is tied to an enclosing AliFaceCheck;
         * statusCode is a string, so compare it by content, not as a number.
         */
        private String ticketId;
        private String token;
        private String statusCode;

        public String getTicketId() {
            return ticketId;
        }

        public String getToken() {
            return token;
        }

        public String getStatusCode() {
            return statusCode;
        }
    }
}
