/*
 * Reply holder with just a status code and no setter; a missing value reads as 0.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * Admission ticket query: status 0 means no ticket to print.
 */
public class TicketPrint implements Serializable {

    private static final long serialVersionUID = 5947560966499519575L;

    private int status;

    public int getStatus() {
        return status;
    }
}
