/*
 * Common envelope of the server's replies: a status code and a message.
 */
package com.android.fangkuaixyx;

public class BaseBean {
    /**
     * "1" 表示成功
     */
    public String status;
    public String msg;
}
