/*
 * Wraps any option-list reply. T is the option type a subclass picks, so EditNianShouRuBean uses
 * Option as it is while EditDataWorkBean uses a nested category type. Both fields have only
 * getters and stay null when the reply omits them.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * A list the edit screen picks from, as the server returns it: a code and the options.
 */
public class EditOptionsBean<T> {
    private String code;
    private List<T> data;

    public String getCode() {
        return code;
    }

    public List<T> getData() {
        return data;
    }

    /** An option: its id is sent back, its value shown. */
    public static class Option {
        private int id;
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
