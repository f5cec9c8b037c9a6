/*
 * Holds the integer resource ids of the app's XML resources, one consecutive value per file, which
 * code refers to by name.
 */
package com.valroto.diandianrunning;

public final class R$xml
{
    public static final int lock_screen = 2131034112;
    public static final int modules = 2131034113;
    public static final int respond_via_sms_settings = 2131034114;
    public static final int setting = 2131034115;
    public static final int settings = 2131034116;
    public static final int sports_settings = 2131034117;
    public static final int sync_settings = 2131034118;
}
