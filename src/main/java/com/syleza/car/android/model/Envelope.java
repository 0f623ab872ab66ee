/*
 * Wraps an API response: an error code and message, optional paging and the typed data payload.
 */
package com.syleza.car.android.model;

public class Envelope<T> {
    public int errorCode;
     private String errorMsg;

    public Pagenation pagenation;

    public T data;

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean  isNeedLogin() {
        return errorCode == ErrorCode.CODE_NEED_LOGIN;
     }

    public boolean isSuccess(){
        return isSuccess(false);
    }

    /**
     * Success means errorCode is CODE_SUC. With checkData it also needs non-null data, so
     * errorCode 0 with null data gives true for isSuccess() but false for isSuccess(true).
     */
    public boolean isSuccess(boolean checkData) {
        boolean isSuccess=false;
        if (errorCode==ErrorCode.CODE_SUC){
            isSuccess=true;
        }

        if (checkData){
            isSuccess=isSuccess&& data!=null;
        }

        return isSuccess;
    }

    public class Pagenation{
        public int totalPage;
    }


    public static class ErrorCode{
       public static final int CODE_SUC=0;
       public static final int CODE_NEED_LOGIN =2001;
       public static final int CODE_NEED_AUTH =2002;
     }
}
