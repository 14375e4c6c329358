/*
 * Plain holder for the strings sent when reporting a config version: program id and type, config
 * file name and type, and the version itself, each with a getter and setter and no other logic.
 */
package com.jalvirex.analytics.config.remote;

/*
 * @description 发送版本号 请求 VO
 */
public class VersionBean {
    private String programId;
    private String confFileName;
    private String confVersion;
    private String programType;
    private String confFileType;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getConfFileName() {
        return confFileName;
    }

    public void setConfFileName(String confFileName) {
        this.confFileName = confFileName;
    }

    public String getConfVersion() {
        return confVersion;
    }

    public void setConfVersion(String confVersion) {
        this.confVersion = confVersion;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getConfFileType() {
        return confFileType;
    }

    public void setConfFileType(String confFileType) {
        this.confFileType = confFileType;
    }
}
