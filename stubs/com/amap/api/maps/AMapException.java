// Stand-in for the AMap SDK's AMapException: an SDK call that could not be done, with its message.
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
