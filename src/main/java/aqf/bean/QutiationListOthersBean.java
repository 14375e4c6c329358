/*
 * Plain holder for one "others" list entry, with no logic beyond getters and setters. Every field
 * starts as null until a setter runs, and nothing here checks or links one field to another.
 */
package aqf.bean;

/**
 * One entry of the "others" lists in the quotation configuration: the list's name, the service
 * class that loads it and its sort settings, as the configuration file gives them.
 */
public class QutiationListOthersBean {

    private String name;
    private String description;
    /**
     * classPath keeps the class name as text, while services keeps a Class object. Setting either
     * one leaves the other unchanged, so whoever fills the bean has to keep the two consistent.
     */
    private String classPath;
    private String type;
    /**
     * type and paramType are both free text here. No parsing or validation happens in this class.
     */
    private String paramType;
    /**
     * sortBy, order and sortByColIndex are all kept as strings. Any numeric meaning, such as a
     * column index, has to be parsed by the code that reads them.
     */
    private String sortBy;
    private String order;
    private String sortByColIndex;
    private String subtitle;
    /**
     * Raw Class type, so the getter and setter accept any class. Nothing here checks that it
     * matches classPath.
     */
    private Class services;

    public QutiationListOthersBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClassPath() {
        return classPath;
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSortByColIndex() {
        return sortByColIndex;
    }

    public void setSortByColIndex(String sortByColIndex) {
        this.sortByColIndex = sortByColIndex;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Class getServices() {
        return services;
    }

    public void setServices(Class services) {
        this.services = services;
    }
}
