/*
 * Holds one item as three mutable strings, each null until set; the description has a setter but
 * no getter here.
 */
package com.jalvirex.analytics.config.local;

/**
 * analytic_config 中的一个 item：name、description、value。
 */
public class ItemBean {

    private String name;
    private String description;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
