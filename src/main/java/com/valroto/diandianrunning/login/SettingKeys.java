/*
 * Holds setting key strings as static fields; the three key names are assigned in the static block
 * when the class first loads.
 */
package com.valroto.diandianrunning.login;

public class SettingKeys {

    public static String emptyText = "";
    public static String emptyValue = "";
    public static String autoLocateKey;
    public static String autoMode;
    public static String noticeKey;

    static {
        SettingKeys.autoLocateKey = "auto_locate";
        SettingKeys.autoMode = "auto";
        SettingKeys.noticeKey = "notice";
    }
}
