/*
 * Mutable description of an available game update: a force code, a download URL, a file MD5
 * string, the version name, version content text and a breakpoint flag. It only stores values;
 * nothing here downloads or checks a file.
 */
package com.zensavia.sdk.core.model.param;

/**
 * 游戏版本升级参数，isForce为-1时不提示升级
 */
public class UpgradeInfoParams {
    /**
     * A plain int with no range check. An unset object reports 0, not -1, so the no-prompt case
     * needs an explicit setIsForce(-1).
     */
    private int isForce;
    private String downloadUrl;
    private String fileMd5;
    private String versionName;
    private String versionContent;
    private boolean breakpoint;

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public boolean isBreakpoint() {
        return breakpoint;
    }

    @Override
    public String toString() {
        return "UpgradeInfoParams{isForce=" + isForce +
                ", downloadUrl=" + downloadUrl +
                ", fileMd5=" + fileMd5 +
                ", versionName=" + versionName +
                ", versionContent=" + versionContent +
                ", breakpoint=" + breakpoint +
                '}';
    }
}
