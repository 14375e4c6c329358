/*
 * Models one tracked object of a remote configuration as a small tree. The object has its own
 * name, value and description, a property list and an event list, and each event is a Property
 * subclass with a nested property list of its own. Every class here is Serializable with a fixed
 * serialVersionUID of 1, so copies serialized earlier still read back after compatible field
 * changes.
 */
package com.jalvirex.analytics.config.remote;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 远程埋点配置中的一个 Object：名称（对象id）、值、属性列表和事件列表。
 * 整个列表会被序列化缓存，所以各层都可序列化。
 */
public class SubscribeEventBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String value;
    private String desc;
    /**
     * Both lists start empty rather than null, but the setters store whatever list they are given,
     * including null.
     */
    private ArrayList<Property> propertyList = new ArrayList<>();
    private ArrayList<Event> eventList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<Property> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(ArrayList<Property> propertyList) {
        this.propertyList = propertyList;
    }

    public ArrayList<Event> getEventList() {
        return eventList;
    }

    public void setEventList(ArrayList<Event> eventList) {
        this.eventList = eventList;
    }

    /**
     * Object 下的一个事件：名称、值与其属性
     */
    public static class Event extends Property {

        /**
         * Event serializes the name, value and desc it inherits from Property, which is itself
         * Serializable, together with its own property list.
         */
        private static final long serialVersionUID = 1L;

        /**
         * This list belongs to the event and is separate from the object's own property list.
         */
        private ArrayList<Property> propertyList = new ArrayList<>();

        public ArrayList<Property> getPropertyList() {
            return propertyList;
        }

        public void setPropertyList(ArrayList<Property> propertyList) {
            this.propertyList = propertyList;
        }
    }

    /**
     * 名称/值 属性
     */
    public static class Property implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        private String value;
        private String desc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
