/* Stand-in for the Duoku SDK's settings: it keeps the values that DkPlatform.init is given. */
package com.duoku.platform;

public class DkPlatformSettings {
    public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

    public enum GameCategory { ONLINE_Game }

    public GameCategory gameCategory;
    public String appid;
    public String appkey;
    public int orient;

    public void setGameCategory(GameCategory gameCategory) {
        this.gameCategory = gameCategory;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setOrient(int orient) {
        this.orient = orient;
    }
}
