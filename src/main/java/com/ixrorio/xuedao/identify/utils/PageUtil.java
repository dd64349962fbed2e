package com.ixrorio.xuedao.identify.utils;

public class PageUtil {

    /**
     * Number of pages needed for total items at pageSize per page, e.g. 21 items at 10 give 3.
     */
    public static int getPage(int total, int pageSize) {
        if (pageSize <= 0) {
            return 0;
        }
        return (total + pageSize - 1) / pageSize;
    }
}
