/*
 * Base for every JSON reply; Gson fills _success and message by field name.
 */
package com.solmelio.gansu.common.base;

public class CommonResponse {

    public boolean _success;

    public String message;

    public void set_success(boolean success) {
        _success = success;
    }
}
