/*
 * Holds the reply to an order submission: a status, the error text and a nested OrderInfoParam
 * with the values a payment client needs. The getters return the fields as received, so paramArr
 * is null whenever the reply had none, and status may be any string.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * Reply to a submitted order: status "success" carries the payment parameters in paramArr,
 * "fail" the message in err_msg.
 */
public class OrderInfo implements Serializable {

    private static final long serialVersionUID = 4961251139771804275L;

    private String status;
    private String err_msg;
    private OrderInfoParam paramArr;

    public String getStatus() {
        return status;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public OrderInfoParam getParamArr() {
        return paramArr;
    }

    /**
     * WeChat Pay fields, the Alipay order string (arg) and the order number (outTradeNo).
     */
    public class OrderInfoParam implements Serializable {

        private static final long serialVersionUID = 411471497812851292L;

        /**
         * All eight fields are Strings, timestamp included, and are returned unchanged; nothing
         * here builds, checks or re-signs them.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign2;
        private String arg;
        private String outTradeNo;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign2() {
            return sign2;
        }

        public String getArg() {
            return arg;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }
    }
}
