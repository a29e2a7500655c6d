/*
 * Describes an available app upgrade: the download location, the expected file hash, the version
 * name and notes, whether resuming is supported, and the isForce mode. Per the class note, isForce
 * -1 means no upgrade and 1 means a forced upgrade.
 */
package com.zensavia.ui.bean.http;

/**
 * 升级信息：isForce为-1时不升级，1为强制升级
 */
public class UpgradeInfoBean {
    private String downloadUrl;
    private String fileMd5;
    private String versionName;
    private String versionContent;
    private boolean isBreakpoint;

    /**
     * The no-argument constructor leaves every String null, isBreakpoint false and isForce at -1,
     * which the class note reads as no upgrade.
     */
    public UpgradeInfoBean() {
    }

    /**
     * Field initializers run before the constructor body, so this constructor's isForce replaces
     * the -1 default; for example, passing 1 as the last argument leaves isForce at 1.
     */
    public UpgradeInfoBean(String downloadUrl, String fileMd5, String versionName, String versionContent, boolean isBreakpoint, int isForce) {
        this.downloadUrl = downloadUrl;
        this.fileMd5 = fileMd5;
        this.versionName = versionName;
        this.versionContent = versionContent;
        this.isBreakpoint = isBreakpoint;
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
        return isBreakpoint;
    }

    /**
     * isForce is public and has no getter or setter, so callers read and write it directly.
     */
    public int isForce = -1;

    @Override
    public String toString() {
        return "UpgradeInfoBean{downloadUrl=" + downloadUrl +
                ", fileMd5=" + fileMd5 +
                ", versionName=" + versionName +
                ", versionContent=" + versionContent +
                ", isBreakpoint=" + isBreakpoint +
                '}';
    }
}
