/*
 * Extends LlptHttpResponse with an int enrolldata field and an untyped data field, both read and
 * written through plain accessors.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;

public class BaseResponse extends LlptHttpResponse{

    /**
     * Starts at 0 until setEnrolldata assigns a value.
     */
    private int enrolldata = 0 ;

       public int getEnrolldata() {
          return enrolldata;
       }

      public void setEnrolldata(int enrolldata) {
           this.enrolldata = enrolldata;
       }


    /**
     * Typed as Object, so callers must cast whatever getData returns.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

}
