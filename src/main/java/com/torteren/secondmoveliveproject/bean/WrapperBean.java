/*
 * Serves every answer through its type parameter, as in WrapperBean<CircleBean>; data stays null
 * when the answer has none.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * An answer of the backend: code (0 = ok), msg and the data of type T.
 */
public class WrapperBean<T> {
    public int code;
    public String msg;
    public T data;
}
