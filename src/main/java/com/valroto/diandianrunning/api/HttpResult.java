/*
 * Holder for an HTTP call's outcome: a success flag that HttpClientUtil sets only for status 200,
 * and the response or error body.
 */
package com.valroto.diandianrunning.api;

public class HttpResult {

    public boolean success;
    public String body;

    public void setBody(String body){
        this.body = body;
    }

    public void setSuccess(boolean success){
        this.success = success;
    }

    public boolean isSuccess(){
        return success;
    }

    public String getBody(){
        return body;
    }

}
