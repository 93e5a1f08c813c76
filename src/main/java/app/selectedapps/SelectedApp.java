/*
 * Holds one row of the TblSelectedApps table: a package name, an app name, integer scroll settings
 * and integer flags. The DAO implementation reads and writes these only through the getters and
 * setters. It binds each getter to a column on write and calls each setter on read, so a new
 * column needs both accessors and matching binding code. The class is Serializable so an instance
 * can be passed whole, but its icon is left out of both the table and serialization.
 */
package app.selectedapps;

import android.graphics.drawable.Drawable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "TblSelectedApps")
public class SelectedApp implements Serializable {

    /**
     * Zero means not yet stored. On insert the DAO turns 0 into NULL so the database assigns a new
     * id, and update and delete find rows by this value.
     */
    @PrimaryKey(autoGenerate = true)
    private int appId;
    private String appName;
    private String appPackage;
    private int activeAppScrolling;
    private long appInstalledDate;
    private int scrollingSpeed;
    private int scrollingTimeout;
    private int continuousPages;
    private int delayPages;
    private int type;
    private int isSelectedApp;
    private int isNoManageApp;
    /**
     * Kept only in memory. Room skips it and serialization drops it, so objects read from the
     * table or deserialized have a null icon until a caller sets one.
     */
    @Ignore
    private transient Drawable icon;
    private int isActive;

    /**
     * The default applies only to objects built in memory. Rows read back take whatever the column
     * holds, so 15 is stored only when no setter changed it before the insert.
     */
    private int jumpPageDelay = 15;


    public void setJumpPageDelay(int jumpPageDelay) {
        this.jumpPageDelay = jumpPageDelay;
    }

    public void setScrollingSpeed(int scrollingSpeed) {
        this.scrollingSpeed = scrollingSpeed;
    }

    public void setScrollingTimeout(int scrollingTimeout) {
        this.scrollingTimeout = scrollingTimeout;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getActiveAppScrolling() {
        return activeAppScrolling;
    }

    public int getAppId() {
        return appId;
    }

    public long getAppInstalledDate() {
        return appInstalledDate;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getContinuousPages() {
        return continuousPages;
    }

    public int getDelayPages() {
        return delayPages;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getIsNoManageApp() {
        return isNoManageApp;
    }

    public int getIsSelectedApp() {
        return isSelectedApp;
    }


    public int getJumpPageDelay() {
        return jumpPageDelay;
    }

    public int getScrollingSpeed() {
        return scrollingSpeed;
    }

    public int getScrollingTimeout() {
        return scrollingTimeout;
    }

    public int getType() {
        return type;
    }

    public void setActiveAppScrolling(int activeAppScrolling) {
        this.activeAppScrolling = activeAppScrolling;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppInstalledDate(long appInstalledDate) {
        this.appInstalledDate = appInstalledDate;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setContinuousPages(int continuousPages) {
        this.continuousPages = continuousPages;
    }

    public void setDelayPages(int delayPages) {
        this.delayPages = delayPages;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setIsNoManageApp(int isNoManageApp) {
        this.isNoManageApp = isNoManageApp;
    }

    public void setIsSelectedApp(int isSelectedApp) {
        this.isSelectedApp = isSelectedApp;
    }
}
