/*
 * Holds one named server address entry as ConfigManager reads it: the candidate addresses, the one
 * in use, the routing and domain attributes, and a place name for each address. The object owns
 * both lists; their setters copy into them, and the getters hand out the same live lists.
 */
package com.android.thinkive.framework.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个服务器地址配置：名称、候选地址（value）、当前使用的地址（priorityValue）、路由策略
 * （sequence / chooseRandom / measureSpeed）、域名与其所属地区。
 */
public class AddressConfig {

    private String name;
    /**
     * Never null; setValue with null leaves it empty.
     */
    private final List<String> value = new ArrayList<String>();
    /**
     * ConfigManager sets it to one of the entries in value, or to null when value is empty.
     */
    private String priorityValue;
    private String routerStrategy;
    private String domain;
    private String domainName;
    private final List<String> places = new ArrayList<String>();
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The candidate addresses, in configured order.
     */
    public List<String> getValue() {
        return value;
    }

    /**
     * Replaces the contents rather than the list itself, so a list obtained earlier from getValue
     * sees the new addresses; null just empties it.
     */
    public void setValue(List<String> values) {
        value.clear();
        if (values != null) {
            value.addAll(values);
        }
    }

    /**
     * The address requests use now.
     */
    public String getPriorityValue() {
        return priorityValue;
    }

    public void setPriorityValue(String priorityValue) {
        this.priorityValue = priorityValue;
    }

    public String getRouterStrategy() {
        return routerStrategy;
    }

    public void setRouterStrategy(String routerStrategy) {
        this.routerStrategy = routerStrategy;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    /**
     * The display names of the candidate addresses, by index.
     */
    public List<String> getPlaces() {
        return places;
    }

    /**
     * Same copy-in rule as setValue: a null argument leaves places empty.
     */
    public void setPlaces(List<String> names) {
        places.clear();
        if (names != null) {
            places.addAll(names);
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Leaves out domain, domainName, places and description.
        return "AddressConfig{name=" + name + ", value=" + value + ", priorityValue=" + priorityValue
                + ", routerStrategy=" + routerStrategy + "}";
    }
}
