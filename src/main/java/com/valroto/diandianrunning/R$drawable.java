/*
 * Maps each drawable resource name to the 32-bit integer ID that Android's Resources APIs use to
 * find that image or drawable in this app's compiled resource table. Every constant packs three
 * parts. The high byte 0x7f is the package ID Android gives an app's own resources. The next byte
 * 0x02 is shared by all 510 constants, so it marks the drawable type here. The low 16 bits are an
 * entry index running from 0x0000 to 0x01fd. Callers pass these values to methods such as
 * setImageResource or getDrawable; the class holds no state and runs no code, so there is no call
 * order to keep.
 */
package com.valroto.diandianrunning;

/**
 * Holds only static final int fields initialized with literals, so each is a compile-time
 * constant. javac copies the number into every class that reads it, and a class compiled against
 * an older value keeps that old number until it is recompiled too. The same property lets these
 * names serve as case labels in a switch statement. The class is final and declares no
 * constructor, so Java supplies a default public one, yet no instance is ever needed because every
 * member is static.
 */
public final class R$drawable {
        /**
         * Entry index 0x0000, the first in the table. Entry indexes rise by exactly one per
         * constant in declaration order, with no gaps or repeats, and that order is the plain
         * character-code order of the names: digits sort before the underscore, and the underscore
         * sorts before lowercase letters. So sk2text (0x7f020110) comes before sk_button
         * (0x7f020112), and icon44 comes before icon_addpic_unfocused.
         */
        public static final int about = 0x7f020000;
        public static final int access = 0x7f020001;
        public static final int activityt_title_bg = 0x7f020002;
        public static final int add = 0x7f020003;
        public static final int add_new_friends = 0x7f020004;
        public static final int addfriend_bg = 0x7f020005;
        public static final int addimages = 0x7f020006;
        /**
         * The four audio_ani frames have single-digit suffixes, so name order and number order
         * agree: audio_ani_1 is 0x7f020007, audio_ani_4 is 0x7f02000a, and audio_ani_1 + k for k
         * from 0 to 3 reaches each frame in turn. That arithmetic holds only because no other name
         * sorts between them.
         */
        public static final int audio_ani_1 = 0x7f020007;
        public static final int audio_ani_2 = 0x7f020008;
        public static final int audio_ani_3 = 0x7f020009;
        public static final int audio_ani_4 = 0x7f02000a;
        /**
         * The audio_load_ani frames follow the audio_ani frames directly, since 'a' sorts before
         * 'l'. The two four-frame runs therefore form one unbroken block of eight IDs, from
         * 0x7f020007 to 0x7f02000e.
         */
        public static final int audio_load_ani_1 = 0x7f02000b;
        public static final int audio_load_ani_2 = 0x7f02000c;
        public static final int audio_load_ani_3 = 0x7f02000d;
        public static final int audio_load_ani_4 = 0x7f02000e;
        public static final int audio_play = 0x7f02000f;
        public static final int average_speed = 0x7f020010;
        /**
         * badminton (0x7f020011) and badminton_focus (0x7f020012) are neighbours because no name
         * sorts between them. The same holds for cycling, golf, mountain, rowing, skating and
         * tennis with their _focus partners, but not for every such pair, as football shows
         * further down. Look up a _focus constant by its name rather than adding one to the base
         * ID.
         */
        public static final int badminton = 0x7f020011;
        public static final int badminton_focus = 0x7f020012;
        public static final int baidu_mapshrink = 0x7f020013;
        public static final int baidu_mapunfold = 0x7f020014;
        public static final int bestgirl_search_pic_shape = 0x7f020015;
        /**
         * bg, bg_progress, bg_progress_cal, then bgd_relatly_line. A name that is a prefix of
         * another sorts first, and the underscore in bg_ sorts before the d in bgd, which fixes
         * this run at 0x7f020016 to 0x7f020019.
         */
        public static final int bg = 0x7f020016;
        public static final int bg_progress = 0x7f020017;
        public static final int bg_progress_cal = 0x7f020018;
        public static final int bgd_relatly_line = 0x7f020019;
        public static final int biaoge_bg = 0x7f02001a;
        public static final int biaoge_cal = 0x7f02001b;
        public static final int biaoge_km = 0x7f02001c;
        /**
         * The biaoqing constants use zero-padded three-digit suffixes from 010 to 049, so
         * character order equals numeric order and they form one unbroken run of 40 IDs. The ID
         * for suffix n is 0x7f02001d + (n - 10); for n = 49 that gives 0x7f02001d + 39 =
         * 0x7f020044, matching biaoqing_049. The formula is valid only for n from 10 to 49.
         */
        public static final int biaoqing_010 = 0x7f02001d;
        public static final int biaoqing_011 = 0x7f02001e;
        public static final int biaoqing_012 = 0x7f02001f;
        public static final int biaoqing_013 = 0x7f020020;
        public static final int biaoqing_014 = 0x7f020021;
        public static final int biaoqing_015 = 0x7f020022;
        public static final int biaoqing_016 = 0x7f020023;
        public static final int biaoqing_017 = 0x7f020024;
        public static final int biaoqing_018 = 0x7f020025;
        public static final int biaoqing_019 = 0x7f020026;
        public static final int biaoqing_020 = 0x7f020027;
        public static final int biaoqing_021 = 0x7f020028;
        public static final int biaoqing_022 = 0x7f020029;
        public static final int biaoqing_023 = 0x7f02002a;
        public static final int biaoqing_024 = 0x7f02002b;
        public static final int biaoqing_025 = 0x7f02002c;
        public static final int biaoqing_026 = 0x7f02002d;
        public static final int biaoqing_027 = 0x7f02002e;
        public static final int biaoqing_028 = 0x7f02002f;
        public static final int biaoqing_029 = 0x7f020030;
        public static final int biaoqing_030 = 0x7f020031;
        public static final int biaoqing_031 = 0x7f020032;
        public static final int biaoqing_032 = 0x7f020033;
        public static final int biaoqing_033 = 0x7f020034;
        public static final int biaoqing_034 = 0x7f020035;
        public static final int biaoqing_035 = 0x7f020036;
        public static final int biaoqing_036 = 0x7f020037;
        public static final int biaoqing_037 = 0x7f020038;
        public static final int biaoqing_038 = 0x7f020039;
        public static final int biaoqing_039 = 0x7f02003a;
        public static final int biaoqing_040 = 0x7f02003b;
        public static final int biaoqing_041 = 0x7f02003c;
        public static final int biaoqing_042 = 0x7f02003d;
        public static final int biaoqing_043 = 0x7f02003e;
        public static final int biaoqing_044 = 0x7f02003f;
        public static final int biaoqing_045 = 0x7f020040;
        public static final int biaoqing_046 = 0x7f020041;
        public static final int biaoqing_047 = 0x7f020042;
        public static final int biaoqing_048 = 0x7f020043;
        public static final int biaoqing_049 = 0x7f020044;
        /**
         * This is the first name after the biaoqing run, so any arithmetic over that run must stop
         * at 0x7f020044: 0x7f020045 already belongs to this constant.
         */
        public static final int bind_device_xingxing = 0x7f020045;
        public static final int bownload_bg = 0x7f020046;
        public static final int break_out_speed = 0x7f020047;
        public static final int browse_audio_bg = 0x7f020048;
        public static final int browse_bg2 = 0x7f020049;
        public static final int browse_video_play2 = 0x7f02004a;
        public static final int btn_border = 0x7f02004b;
        public static final int btn_shape_select = 0x7f02004c;
        public static final int button4 = 0x7f02004d;
        public static final int button4_click = 0x7f02004e;
        public static final int calories = 0x7f02004f;
        public static final int camera_close_preview_window = 0x7f020050;
        public static final int camera_navi1 = 0x7f020051;
        public static final int camera_navi2 = 0x7f020052;
        public static final int capture_ok_btn = 0x7f020053;
        public static final int chatfrom_bg = 0x7f020054;
        public static final int chatto_bg = 0x7f020055;
        public static final int close = 0x7f020056;
        public static final int color_radiobutton = 0x7f020057;
        public static final int common_back = 0x7f020058;
        public static final int cycling = 0x7f020059;
        public static final int cycling_focus = 0x7f02005a;
        public static final int data_disable = 0x7f02005b;
        public static final int data_enable = 0x7f02005c;
        public static final int dengshan = 0x7f02005d;
        public static final int details = 0x7f02005e;
        public static final int dieyong = 0x7f02005f;
        public static final int distance = 0x7f020060;
        public static final int divider = 0x7f020061;
        /**
         * Unpadded digit suffixes break numeric order. djs_1 is 0x7f020062, but djs_10 is
         * 0x7f020063, ahead of djs_2 (0x7f020064), because '1' followed by '0' sorts before '2'.
         * Counting down from 10 by offsetting a base ID therefore lands on a different constant
         * than the number suggests. Map each count to its named constant instead, for example
         * through an array literal.
         */
        public static final int djs_1 = 0x7f020062;
        public static final int djs_10 = 0x7f020063;
        public static final int djs_2 = 0x7f020064;
        public static final int djs_3 = 0x7f020065;
        public static final int djs_4 = 0x7f020066;
        public static final int djs_5 = 0x7f020067;
        public static final int djs_6 = 0x7f020068;
        public static final int djs_7 = 0x7f020069;
        public static final int djs_8 = 0x7f02006a;
        public static final int djs_9 = 0x7f02006b;
        /**
         * djs_go sorts after every digit suffix because letters follow digits, which places it at
         * 0x7f02006c, right after djs_9 (0x7f02006b).
         */
        public static final int djs_go = 0x7f02006c;
        public static final int fast_break_speed = 0x7f02006d;
        public static final int fastest = 0x7f02006e;
        public static final int find_comment_layout = 0x7f02006f;
        public static final int find_good_and_text = 0x7f020070;
        /**
         * football is 0x7f020071 but football_focus is 0x7f020078. Six names sort between them:
         * football_background, football_background_pitch, football_continue1, football_continue2,
         * football_disable and football_enable. The gap is therefore seven, not one.
         * football_pitch then follows at 0x7f020079.
         */
        public static final int football = 0x7f020071;
        public static final int football_background = 0x7f020072;
        public static final int football_background_pitch = 0x7f020073;
        public static final int football_continue1 = 0x7f020074;
        public static final int football_continue2 = 0x7f020075;
        public static final int football_disable = 0x7f020076;
        public static final int football_enable = 0x7f020077;
        public static final int football_focus = 0x7f020078;
        public static final int football_pitch = 0x7f020079;
        public static final int gaoerfu = 0x7f02007a;
        public static final int getup_slider_ico_pressed = 0x7f02007b;
        public static final int golf = 0x7f02007c;
        public static final int golf_focus = 0x7f02007d;
        public static final int green_point = 0x7f02007e;
        public static final int history_item_bg = 0x7f02007f;
        public static final int histroy_title_bg = 0x7f020080;
        public static final int huachuan = 0x7f020081;
        /**
         * The ic_ names (0x7f020082 to 0x7f020086) come before icon (0x7f020087) because the
         * underscore sorts ahead of 'o'. ic_next00 follows ic_next because it is a longer name
         * sharing the same prefix.
         */
        public static final int ic_launcher = 0x7f020082;
        public static final int ic_next = 0x7f020083;
        public static final int ic_next00 = 0x7f020084;
        public static final int ic_pre = 0x7f020085;
        public static final int ic_start = 0x7f020086;
        public static final int icon = 0x7f020087;
        public static final int icon44 = 0x7f020088;
        public static final int icon_addpic_unfocused = 0x7f020089;
        public static final int icon_data_select = 0x7f02008a;
        public static final int jdy01 = 0x7f02008b;
        public static final int jingzou = 0x7f02008c;
        public static final int liubing = 0x7f02008d;
        /**
         * The loading frames are zero-padded, so loading_01 to loading_04 run in order from
         * 0x7f02008e to 0x7f020091.
         */
        public static final int loading_01 = 0x7f02008e;
        public static final int loading_02 = 0x7f02008f;
        public static final int loading_03 = 0x7f020090;
        public static final int loading_04 = 0x7f020091;
        public static final int lockscreen_bg = 0x7f020092;
        public static final int lunhua = 0x7f020093;
        public static final int main_start_loading = 0x7f020094;
        public static final int map_conver_bg = 0x7f020095;
        public static final int map_location = 0x7f020096;
        public static final int map_middle = 0x7f020097;
        public static final int map_start = 0x7f020098;
        public static final int media_photo = 0x7f020099;
        public static final int media_video = 0x7f02009a;
        public static final int media_voice = 0x7f02009b;
        public static final int meidia_view_bg = 0x7f02009c;
        public static final int moff_down_arrow = 0x7f02009d;
        public static final int moff_top_arrow = 0x7f02009e;
        public static final int moffline_delete = 0x7f02009f;
        public static final int moffline_download = 0x7f0200a0;
        public static final int mountain = 0x7f0200a1;
        public static final int mountain_focus = 0x7f0200a2;
        public static final int multiselect = 0x7f0200a3;
        public static final int multiselect_bg = 0x7f0200a4;
        public static final int mysports_add_friends = 0x7f0200a5;
        /**
         * The mysports_ names form one block from 0x7f0200a5 to 0x7f0200b9 in name order. Within
         * it, mysports_invite_btn (0x7f0200ac) comes before mysports_invite_btn2 (0x7f0200ad)
         * because the shorter name is a prefix of the longer one.
         */
        public static final int mysports_badminton = 0x7f0200a6;
        public static final int mysports_climbing = 0x7f0200a7;
        public static final int mysports_cycling = 0x7f0200a8;
        public static final int mysports_dieyong = 0x7f0200a9;
        public static final int mysports_football = 0x7f0200aa;
        public static final int mysports_golf = 0x7f0200ab;
        public static final int mysports_invite_btn = 0x7f0200ac;
        public static final int mysports_invite_btn2 = 0x7f0200ad;
        public static final int mysports_roller_skating = 0x7f0200ae;
        public static final int mysports_rowing = 0x7f0200af;
        public static final int mysports_running = 0x7f0200b0;
        public static final int mysports_skating = 0x7f0200b1;
        public static final int mysports_swim = 0x7f0200b2;
        public static final int mysports_table_tennis = 0x7f0200b3;
        public static final int mysports_tennis = 0x7f0200b4;
        public static final int mysports_walk = 0x7f0200b5;
        public static final int mysports_walk_race = 0x7f0200b6;
        public static final int mysports_wayong = 0x7f0200b7;
        public static final int mysports_yangyong = 0x7f0200b8;
        public static final int mysports_ziyouyong = 0x7f0200b9;
        public static final int nearby_news_bg = 0x7f0200ba;
        public static final int new_friend = 0x7f0200bb;
        public static final int notification_icon = 0x7f0200bc;
        public static final int on_screen_hint_frame = 0x7f0200bd;
        public static final int open = 0x7f0200be;
        public static final int othersports_add_friends = 0x7f0200bf;
        public static final int othersports_isfriend = 0x7f0200c0;
        /**
         * The othersports_type_ block runs from 0x7f0200c1 to 0x7f0200d2, eighteen constants. The
         * two othersports_ names without the type_ part sit just before it, because 'a' and 'i'
         * sort ahead of 't'.
         */
        public static final int othersports_type_climbing = 0x7f0200c1;
        public static final int othersports_type_dieyong = 0x7f0200c2;
        public static final int othersports_type_golf = 0x7f0200c3;
        public static final int othersports_type_huachuan = 0x7f0200c4;
        public static final int othersports_type_jingzou = 0x7f0200c5;
        public static final int othersports_type_liubing = 0x7f0200c6;
        public static final int othersports_type_lunhua = 0x7f0200c7;
        public static final int othersports_type_pingpangqiu = 0x7f0200c8;
        public static final int othersports_type_qixing = 0x7f0200c9;
        public static final int othersports_type_running = 0x7f0200ca;
        public static final int othersports_type_swimming = 0x7f0200cb;
        public static final int othersports_type_walking = 0x7f0200cc;
        public static final int othersports_type_wangqiu = 0x7f0200cd;
        public static final int othersports_type_wayong = 0x7f0200ce;
        public static final int othersports_type_yangyong = 0x7f0200cf;
        public static final int othersports_type_yumaoqiu = 0x7f0200d0;
        public static final int othersports_type_ziyouyong = 0x7f0200d1;
        public static final int othersports_type_zuqiu = 0x7f0200d2;
        public static final int page = 0x7f0200d3;
        public static final int page_focus = 0x7f0200d4;
        public static final int paobu = 0x7f0200d5;
        public static final int pause = 0x7f0200d6;
        public static final int phone_img = 0x7f0200d7;
        public static final int pingpangqiu = 0x7f0200d8;
        public static final int private_msg_bg = 0x7f0200d9;
        public static final int private_msg_read = 0x7f0200da;
        public static final int private_msg_receiver = 0x7f0200db;
        public static final int private_msg_sender = 0x7f0200dc;
        public static final int private_msg_unread = 0x7f0200dd;
        public static final int progressbar = 0x7f0200de;
        /**
         * The twelve progressbar_waiting frames are unpadded, so their IDs follow the order 1, 10,
         * 11, 12, 2, 3 and on to 9. progressbar_waiting1 is 0x7f0200df, frames 10 to 12 take
         * 0x7f0200e0 to 0x7f0200e2, and progressbar_waiting2 only starts at 0x7f0200e3. Computing
         * frame k as 0x7f0200df + (k - 1) is right only for k = 1; for k = 2 it yields the ID of
         * progressbar_waiting10.
         */
        public static final int progressbar_waiting1 = 0x7f0200df;
        public static final int progressbar_waiting10 = 0x7f0200e0;
        public static final int progressbar_waiting11 = 0x7f0200e1;
        public static final int progressbar_waiting12 = 0x7f0200e2;
        public static final int progressbar_waiting2 = 0x7f0200e3;
        public static final int progressbar_waiting3 = 0x7f0200e4;
        public static final int progressbar_waiting4 = 0x7f0200e5;
        public static final int progressbar_waiting5 = 0x7f0200e6;
        public static final int progressbar_waiting6 = 0x7f0200e7;
        public static final int progressbar_waiting7 = 0x7f0200e8;
        public static final int progressbar_waiting8 = 0x7f0200e9;
        public static final int progressbar_waiting9 = 0x7f0200ea;
        public static final int pulltorefresh_down_arrow = 0x7f0200eb;
        public static final int pulltorefresh_up_arrow = 0x7f0200ec;
        /**
         * Zero-padded like the earlier biaoqing run, qita_biaoqing_00 to _04 take 0x7f0200ed to
         * 0x7f0200f1 in numeric order. Suffix n therefore maps to 0x7f0200ed + n for n from 0 to
         * 4.
         */
        public static final int qita_biaoqing_00 = 0x7f0200ed;
        public static final int qita_biaoqing_01 = 0x7f0200ee;
        public static final int qita_biaoqing_02 = 0x7f0200ef;
        public static final int qita_biaoqing_03 = 0x7f0200f0;
        public static final int qita_biaoqing_04 = 0x7f0200f1;
        public static final int qixing = 0x7f0200f2;
        public static final int qq_2 = 0x7f0200f3;
        public static final int radio = 0x7f0200f4;
        public static final int rank_bg = 0x7f0200f5;
        public static final int rank_fen = 0x7f0200f6;
        /**
         * The rank constants sort by their word, not by the rank it names. rank_one (0x7f0200f7)
         * comes before rank_three (0x7f0200f8), which comes before rank_two (0x7f0200f9). Choosing
         * these by position 1, 2, 3 needs an explicit mapping.
         */
        public static final int rank_one = 0x7f0200f7;
        public static final int rank_three = 0x7f0200f8;
        public static final int rank_two = 0x7f0200f9;
        public static final int recapture_btn = 0x7f0200fa;
        public static final int recoding = 0x7f0200fb;
        public static final int recodmain_bg = 0x7f0200fc;
        public static final int red_point = 0x7f0200fd;
        public static final int residemenu_onclick = 0x7f0200fe;
        public static final int roller_skating = 0x7f0200ff;
        public static final int roller_skating_focus = 0x7f020100;
        public static final int rowing = 0x7f020101;
        public static final int rowing_focus = 0x7f020102;
        public static final int run_focus = 0x7f020103;
        public static final int run_gps = 0x7f020104;
        public static final int runcircle_image = 0x7f020105;
        public static final int running = 0x7f020106;
        public static final int search_bg = 0x7f020107;
        public static final int search_btn = 0x7f020108;
        public static final int search_img = 0x7f020109;
        public static final int search_sex_menu_seleter = 0x7f02010a;
        public static final int send_privatemsg_btn = 0x7f02010b;
        public static final int sex_boy = 0x7f02010c;
        public static final int sex_girl = 0x7f02010d;
        public static final int share_to_tengxun = 0x7f02010e;
        public static final int share_to_xinlang = 0x7f02010f;
        public static final int sk2text = 0x7f020110;
        public static final int sk2voice = 0x7f020111;
        /**
         * sk_button, sk_button_click and sk_button_unavailable sit at 0x7f020112 to 0x7f020114.
         * Suffixed variants follow the bare name because the bare name is their prefix.
         */
        public static final int sk_button = 0x7f020112;
        public static final int sk_button_click = 0x7f020113;
        public static final int sk_button_unavailable = 0x7f020114;
        public static final int sk_focus = 0x7f020115;
        public static final int sk_rank2 = 0x7f020116;
        public static final int sk_slipswitch = 0x7f020117;
        public static final int sk_slipswitch_but = 0x7f020118;
        public static final int sk_start = 0x7f020119;
        public static final int sk_start2 = 0x7f02011a;
        public static final int sk_start_or_stop = 0x7f02011b;
        public static final int sk_state2 = 0x7f02011c;
        public static final int sk_stop = 0x7f02011d;
        public static final int skating = 0x7f02011e;
        public static final int skating_focus = 0x7f02011f;
        public static final int slim_sel = 0x7f020120;
        public static final int slim_unsel = 0x7f020121;
        public static final int slimgirl_progressbar_mini = 0x7f020122;
        public static final int slimgirl_time_bg = 0x7f020123;
        public static final int slimgirl_upload_edit_bg = 0x7f020124;
        public static final int slimgirl_upvoice_bg = 0x7f020125;
        public static final int slimgirl_upvoiceclick_l = 0x7f020126;
        public static final int slimgirl_upvoiceclick_r = 0x7f020127;
        public static final int slimgirl_voice_begin = 0x7f020128;
        public static final int slimgirl_voice_click_l = 0x7f020129;
        public static final int slimgirl_voice_click_r = 0x7f02012a;
        public static final int slimgirl_voice_delete = 0x7f02012b;
        public static final int slimgirl_voice_normal_l = 0x7f02012c;
        public static final int slimgirl_voice_normal_r = 0x7f02012d;
        public static final int slimgirl_voice_stop = 0x7f02012e;
        public static final int spend_time = 0x7f02012f;
        public static final int spinner_menu_bg = 0x7f020130;
        public static final int spinner_menu_bgline = 0x7f020131;
        public static final int spinner_menu_onclick = 0x7f020132;
        public static final int sport_change_minus = 0x7f020133;
        public static final int sport_change_plus = 0x7f020134;
        public static final int sport_cishu = 0x7f020135;
        public static final int sport_mark = 0x7f020136;
        public static final int sport_minus_btn = 0x7f020137;
        public static final int sport_photobtn = 0x7f020138;
        public static final int sport_plus_btn = 0x7f020139;
        public static final int sport_reliang = 0x7f02013a;
        public static final int sport_sudu = 0x7f02013b;
        public static final int sport_title_back_selector = 0x7f02013c;
        public static final int sport_title_ok_selector = 0x7f02013d;
        public static final int sport_videobtn = 0x7f02013e;
        public static final int sport_voicebtn = 0x7f02013f;
        public static final int sportdetail_con = 0x7f020140;
        public static final int sportdetail_dis = 0x7f020141;
        public static final int sportdetail_pace = 0x7f020142;
        public static final int sportdetail_speed = 0x7f020143;
        /**
         * Single-digit suffixes 0 to 4 keep the sportmap_gps_ constants in order, so level n maps
         * to 0x7f020144 + n for n from 0 to 4. Any other n lands on an unrelated constant; for
         * example, n = 5 gives sports_barzoom.
         */
        public static final int sportmap_gps_0 = 0x7f020144;
        public static final int sportmap_gps_1 = 0x7f020145;
        public static final int sportmap_gps_2 = 0x7f020146;
        public static final int sportmap_gps_3 = 0x7f020147;
        public static final int sportmap_gps_4 = 0x7f020148;
        public static final int sports_barzoom = 0x7f020149;
        public static final int sports_bg = 0x7f02014a;
        public static final int sports_bg2 = 0x7f02014b;
        public static final int sports_bg_line = 0x7f02014c;
        public static final int sports_bg_menu = 0x7f02014d;
        public static final int sports_btn_background = 0x7f02014e;
        public static final int sports_btn_gray = 0x7f02014f;
        public static final int sports_btn_strip_trans_middle = 0x7f020150;
        public static final int sports_button_gray = 0x7f020151;
        public static final int sports_button_gray_click = 0x7f020152;
        public static final int sports_button_login = 0x7f020153;
        public static final int sports_button_login_click = 0x7f020154;
        /**
         * sports_button_small, _click and _disable occupy 0x7f020155 to 0x7f020157. click comes
         * before disable because 'c' sorts before 'd'.
         */
        public static final int sports_button_small = 0x7f020155;
        public static final int sports_button_small_click = 0x7f020156;
        public static final int sports_button_small_disable = 0x7f020157;
        public static final int sports_capture_title_back = 0x7f020158;
        public static final int sports_capture_title_bg = 0x7f020159;
        public static final int sports_capture_title_flash = 0x7f02015a;
        public static final int sports_capture_title_noflash = 0x7f02015b;
        public static final int sports_capture_title_switch = 0x7f02015c;
        public static final int sports_capture_zomm_bg = 0x7f02015d;
        public static final int sports_capture_zoom_bar = 0x7f02015e;
        public static final int sports_default_cover = 0x7f02015f;
        public static final int sports_fans_box = 0x7f020160;
        public static final int sports_find_good = 0x7f020161;
        public static final int sports_find_text = 0x7f020162;
        public static final int sports_finish_btn = 0x7f020163;
        public static final int sports_finish_btn_click = 0x7f020164;
        public static final int sports_focus_box = 0x7f020165;
        public static final int sports_forget_selector = 0x7f020166;
        public static final int sports_goal_bg = 0x7f020167;
        public static final int sports_goal_divider = 0x7f020168;
        public static final int sports_goal_down = 0x7f020169;
        public static final int sports_goal_finish = 0x7f02016a;
        public static final int sports_healthy_test = 0x7f02016b;
        public static final int sports_login_btn_click = 0x7f02016c;
        public static final int sports_moffline = 0x7f02016d;
        public static final int sports_moffline_click = 0x7f02016e;
        public static final int sports_popup_bg = 0x7f02016f;
        public static final int sports_popwindow_good_imgview = 0x7f020170;
        public static final int sports_popwindow_text_good_bg = 0x7f020171;
        public static final int sports_popwindow_text_imgview = 0x7f020172;
        public static final int sports_primsg_bg = 0x7f020173;
        public static final int sports_private_box = 0x7f020174;
        public static final int sports_private_send_click = 0x7f020175;
        public static final int sports_residemenu_man = 0x7f020176;
        public static final int sports_residemenu_woman = 0x7f020177;
        public static final int sports_scrollbar_bar = 0x7f020178;
        public static final int sports_scrollbar_bg = 0x7f020179;
        public static final int sports_select_bt = 0x7f02017a;
        /**
         * In each sports_sk3_ pair the _click variant gets the lower ID, since 'c' sorts before
         * 'n'. capture_click is 0x7f02017b and capture_normal 0x7f02017c; ok_click is 0x7f02017d
         * and ok_normal 0x7f02017e; retake_click is 0x7f02017f and retake_normal 0x7f020180.
         */
        public static final int sports_sk3_capture_click = 0x7f02017b;
        public static final int sports_sk3_capture_normal = 0x7f02017c;
        public static final int sports_sk3_ok_click = 0x7f02017d;
        public static final int sports_sk3_ok_normal = 0x7f02017e;
        public static final int sports_sk3_retake_click = 0x7f02017f;
        public static final int sports_sk3_retake_normal = 0x7f020180;
        public static final int sports_sk_coolmall = 0x7f020181;
        public static final int sports_sk_faxian = 0x7f020182;
        public static final int sports_sk_friend = 0x7f020183;
        public static final int sports_sk_invite = 0x7f020184;
        public static final int sports_sk_mysport = 0x7f020185;
        public static final int sports_sk_playwithother = 0x7f020186;
        public static final int sports_sk_rank = 0x7f020187;
        public static final int sports_sk_sportsgroup = 0x7f020188;
        public static final int sports_slim_btn_click = 0x7f020189;
        public static final int sports_smallbt_selector = 0x7f02018a;
        public static final int sports_sys_message_box = 0x7f02018b;
        public static final int sports_title_bg = 0x7f02018c;
        public static final int sports_title_photo = 0x7f02018d;
        public static final int sports_up_sk_bg = 0x7f02018e;
        public static final int sports_up_text_click = 0x7f02018f;
        public static final int sports_up_text_noclick = 0x7f020190;
        public static final int sports_up_voice_nocilick = 0x7f020191;
        public static final int sports_up_voice_yescilick = 0x7f020192;
        public static final int sports_user_edit_portrait = 0x7f020193;
        public static final int sports_user_edit_portrait_male = 0x7f020194;
        public static final int sports_visitors_box = 0x7f020195;
        /**
         * start_1 to start_3 run from 0x7f020196 to 0x7f020198 in order. start_sports_bg follows
         * at 0x7f020199 because digits sort before the letter s.
         */
        public static final int start_1 = 0x7f020196;
        public static final int start_2 = 0x7f020197;
        public static final int start_3 = 0x7f020198;
        public static final int start_sports_bg = 0x7f020199;
        public static final int step2_tip_2 = 0x7f02019a;
        public static final int submit_button_style = 0x7f02019b;
        /**
         * Each swim_ style is followed directly by its _focus variant: swim_face is 0x7f02019c and
         * swim_face_focus 0x7f02019d, and likewise for fly, free and frog. The four pairs fill
         * 0x7f02019c to 0x7f0201a3, with each base ID even and its focus ID one higher.
         */
        public static final int swim_face = 0x7f02019c;
        public static final int swim_face_focus = 0x7f02019d;
        public static final int swim_fly = 0x7f02019e;
        public static final int swim_fly_focus = 0x7f02019f;
        public static final int swim_free = 0x7f0201a0;
        public static final int swim_free_focus = 0x7f0201a1;
        public static final int swim_frog = 0x7f0201a2;
        public static final int swim_frog_focus = 0x7f0201a3;
        public static final int syc_guanli = 0x7f0201a4;
        public static final int tab2_bg = 0x7f0201a5;
        public static final int tab2_focus = 0x7f0201a6;
        public static final int tab_2 = 0x7f0201a7;
        public static final int tab_bar_bg = 0x7f0201a8;
        public static final int tab_bar_focus = 0x7f0201a9;
        public static final int table_tennis = 0x7f0201aa;
        public static final int table_tennis_focus = 0x7f0201ab;
        public static final int tengxun = 0x7f0201ac;
        public static final int tennis = 0x7f0201ad;
        public static final int tennis_focus = 0x7f0201ae;
        public static final int time = 0x7f0201af;
        public static final int tip_bg = 0x7f0201b0;
        public static final int tip_bg2 = 0x7f0201b1;
        public static final int title2_bg = 0x7f0201b2;
        public static final int title_add_friends = 0x7f0201b3;
        public static final int title_badminton = 0x7f0201b4;
        public static final int title_bownload = 0x7f0201b5;
        public static final int title_climb = 0x7f0201b6;
        public static final int title_cycling = 0x7f0201b7;
        public static final int title_del = 0x7f0201b8;
        public static final int title_dieyong = 0x7f0201b9;
        public static final int title_football = 0x7f0201ba;
        public static final int title_golf = 0x7f0201bb;
        public static final int title_menu = 0x7f0201bc;
        public static final int title_roller_skating = 0x7f0201bd;
        public static final int title_rowing = 0x7f0201be;
        public static final int title_run = 0x7f0201bf;
        public static final int title_send = 0x7f0201c0;
        public static final int title_skating = 0x7f0201c1;
        public static final int title_sports_creat = 0x7f0201c2;
        public static final int title_swim = 0x7f0201c3;
        public static final int title_table_tennis = 0x7f0201c4;
        public static final int title_tennis = 0x7f0201c5;
        public static final int title_walk = 0x7f0201c6;
        public static final int title_walk_race = 0x7f0201c7;
        public static final int title_wayong = 0x7f0201c8;
        public static final int title_yangyong = 0x7f0201c9;
        public static final int unmultiselect = 0x7f0201ca;
        public static final int up_send_primsg_edit = 0x7f0201cb;
        public static final int videoplay_baidu_map = 0x7f0201cc;
        public static final int videoplay_progressbar = 0x7f0201cd;
        public static final int voice_begin = 0x7f0201ce;
        public static final int voice_stop = 0x7f0201cf;
        /**
         * The w constants use unpadded suffixes 0 to 21, so their IDs follow the order 0, 1, 10 to
         * 19, 2, 20, 21, then 3 to 9. w0 is 0x7f0201d0, w1 is 0x7f0201d1, w10 is 0x7f0201d2, and
         * w2 only comes at 0x7f0201dc. The expression 0x7f0201d0 + n gives the constant named w
         * followed by n only for n = 0 and n = 1.
         */
        public static final int w0 = 0x7f0201d0;
        public static final int w1 = 0x7f0201d1;
        public static final int w10 = 0x7f0201d2;
        public static final int w11 = 0x7f0201d3;
        public static final int w12 = 0x7f0201d4;
        public static final int w13 = 0x7f0201d5;
        public static final int w14 = 0x7f0201d6;
        public static final int w15 = 0x7f0201d7;
        public static final int w16 = 0x7f0201d8;
        public static final int w17 = 0x7f0201d9;
        public static final int w18 = 0x7f0201da;
        public static final int w19 = 0x7f0201db;
        public static final int w2 = 0x7f0201dc;
        public static final int w20 = 0x7f0201dd;
        public static final int w21 = 0x7f0201de;
        public static final int w3 = 0x7f0201df;
        public static final int w4 = 0x7f0201e0;
        public static final int w5 = 0x7f0201e1;
        public static final int w6 = 0x7f0201e2;
        public static final int w7 = 0x7f0201e3;
        public static final int w8 = 0x7f0201e4;
        public static final int w9 = 0x7f0201e5;
        /**
         * walk_focus and walk_gps (0x7f0201e6, 0x7f0201e7) come before walk_race and
         * walk_race_focus (0x7f0201e8, 0x7f0201e9) because 'f' and 'g' sort ahead of 'r'. This
         * class has no constant named walk alone.
         */
        public static final int walk_focus = 0x7f0201e6;
        public static final int walk_gps = 0x7f0201e7;
        public static final int walk_race = 0x7f0201e8;
        public static final int walk_race_focus = 0x7f0201e9;
        public static final int wangqiu = 0x7f0201ea;
        public static final int warn_button = 0x7f0201eb;
        public static final int warn_button_click = 0x7f0201ec;
        /**
         * warn_img1 to warn_img4 take 0x7f0201ed to 0x7f0201f0 in order, so image n is 0x7f0201ec
         * + n for n from 1 to 4. For n = 0 the same sum gives warn_button_click instead.
         */
        public static final int warn_img1 = 0x7f0201ed;
        public static final int warn_img2 = 0x7f0201ee;
        public static final int warn_img3 = 0x7f0201ef;
        public static final int warn_img4 = 0x7f0201f0;
        public static final int watch_img = 0x7f0201f1;
        public static final int wayong = 0x7f0201f2;
        public static final int weixin = 0x7f0201f3;
        public static final int weixin_login = 0x7f0201f4;
        public static final int wheel_val = 0x7f0201f5;
        public static final int wristwatch = 0x7f0201f6;
        public static final int xinlang = 0x7f0201f7;
        public static final int yangyong = 0x7f0201f8;
        public static final int yellow_point = 0x7f0201f9;
        public static final int yumaoqiu = 0x7f0201fa;
        public static final int ziyouyong = 0x7f0201fb;
        public static final int zoulu = 0x7f0201fc;
        /**
         * This is the last entry, index 0x01fd, making 510 constants in all, starting from
         * 0x7f020000. Every ID here lies between 0x7f020000 and 0x7f0201fd, so each is a positive
         * int and none is 0. A value of 0 can therefore never match a constant from this class.
         */
        public static final int zuqiu = 0x7f0201fd;
    }
