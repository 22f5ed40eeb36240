/*
 * Unchecked exception carrying just a detail message for API failures.
 */
package com.drabevan.yuntrains.network;

/**
 *
 * Api 产生的异常
 */

public class ApiException extends RuntimeException {

    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
