/*
 * Keeps one fragment's class, caption, module names and refresh interval as plain fields; every
 * field starts null or 0, and nothing here checks or copies what the setters receive.
 */
package aqf.bean;

import java.util.List;

/**
 * One fragment entry of the quotation configuration: its class, caption and the modules it shows.
 */
public class FragmentConfig {

    private Class fragmentClz;
    private String display;
    private List<String> modulesList;
    private long refreshInterval;

    public FragmentConfig() {
    }

    public Class getFragmentClz() {
        return fragmentClz;
    }

    public void setFragmentClz(Class fragmentClz) {
        this.fragmentClz = fragmentClz;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public List<String> getModulesList() {
        return modulesList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getModulesList.
     */
    public void setModulesList(List<String> modulesList) {
        this.modulesList = modulesList;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }
}
