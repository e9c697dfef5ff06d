package com.welnotix.weather;

public final class R {
    private R() {}

    public static final class color {
        public static final int aa = 0x7f050000;
        public static final int black = 0x7f050022;
        public static final int ic_launcher_background = 0x7f05006f;
        public static final int purple_200 = 0x7f050253;
        public static final int purple_500 = 0x7f050254;
        public static final int purple_700 = 0x7f050255;
        public static final int teal_200 = 0x7f050263;
        public static final int teal_700 = 0x7f050264;
        public static final int white = 0x7f05026a;
        private color() {}
    }

    public static final class dimen {
        public static final int mar_item_theme = 0x7f060140;
        public static final int round_im_setting = 0x7f06023a;
        public static final int round_setting = 0x7f06023b;
        public static final int size_im_setting = 0x7f06023c;
        private dimen() {}
    }

    public static final class drawable {
        public static final int bg_choose_pro = 0x7f07005a;
        public static final int bg_content_policy = 0x7f07005b;
        public static final int bg_dialog_load = 0x7f07005c;
        public static final int bg_dialog_rate = 0x7f07005d;
        public static final int bg_im_choose = 0x7f07005e;
        public static final int bg_im_del = 0x7f07005f;
        public static final int bg_im_not_choose = 0x7f070060;
        public static final int bg_left_off = 0x7f070061;
        public static final int bg_left_on = 0x7f070062;
        public static final int bg_right_off = 0x7f070063;
        public static final int bg_right_on = 0x7f070064;
        public static final int bg_tv_pro = 0x7f070065;
        public static final int bg_view_bot = 0x7f070066;
        public static final int c1 = 0x7f07006f;
        public static final int c10 = 0x7f070070;
        public static final int c11 = 0x7f070071;
        public static final int c111 = 0x7f070072;
        public static final int c112 = 0x7f070073;
        public static final int c113 = 0x7f070074;
        public static final int c114 = 0x7f070075;
        public static final int c12 = 0x7f070076;
        public static final int c13 = 0x7f070077;
        public static final int c14 = 0x7f070078;
        public static final int c2 = 0x7f070079;
        public static final int c21 = 0x7f07007a;
        public static final int dot_choose_widget = 0x7f070093;
        public static final int dot_default_widget = 0x7f070094;
        public static final int food_rating_bar_full = 0x7f070095;
        public static final int guild1 = 0x7f070098;
        public static final int guild2 = 0x7f070099;
        public static final int guild3 = 0x7f07009a;
        public static final int guild4 = 0x7f07009b;
        public static final int guild5 = 0x7f07009c;
        public static final int ic_10_day = 0x7f07009d;
        public static final int ic_alerts = 0x7f07009e;
        public static final int ic_back = 0x7f07009f;
        public static final int ic_bell = 0x7f0700a0;
        public static final int ic_choose = 0x7f0700a1;
        public static final int ic_clock = 0x7f0700a2;
        public static final int ic_close = 0x7f0700a4;
        public static final int ic_close_pro = 0x7f0700a5;
        public static final int ic_close_widget = 0x7f0700a6;
        public static final int ic_custom_look = 0x7f0700a7;
        public static final int ic_down_pressure = 0x7f0700a8;
        public static final int ic_edit = 0x7f0700a9;
        public static final int ic_equal = 0x7f0700aa;
        public static final int ic_feedback = 0x7f0700ab;
        public static final int ic_full_feature = 0x7f0700ac;
        public static final int ic_go_premium = 0x7f0700ad;
        public static final int ic_humidity = 0x7f0700ae;
        public static final int ic_loc_bot = 0x7f0700b0;
        public static final int ic_location = 0x7f0700b1;
        public static final int ic_location_set = 0x7f0700b2;
        public static final int ic_menu = 0x7f0700b6;
        public static final int ic_more = 0x7f0700b7;
        public static final int ic_next = 0x7f0700bc;
        public static final int ic_not_support = 0x7f0700bd;
        public static final int ic_notification = 0x7f0700be;
        public static final int ic_pressure = 0x7f0700bf;
        public static final int ic_rain = 0x7f0700c0;
        public static final int ic_remove_all_ads = 0x7f0700c1;
        public static final int ic_search_location = 0x7f0700c2;
        public static final int ic_setting = 0x7f0700c3;
        public static final int ic_share = 0x7f0700c4;
        public static final int ic_start_rate = 0x7f0700c5;
        public static final int ic_start_rate_default = 0x7f0700c6;
        public static final int ic_sunrise = 0x7f0700c7;
        public static final int ic_sunset = 0x7f0700c8;
        public static final int ic_support = 0x7f0700c9;
        public static final int ic_temp = 0x7f0700ca;
        public static final int ic_text_go_premium = 0x7f0700cb;
        public static final int ic_title_uv = 0x7f0700cc;
        public static final int ic_unlimited = 0x7f0700cd;
        public static final int ic_up_pressure = 0x7f0700ce;
        public static final int ic_visibility = 0x7f0700cf;
        public static final int ic_wind = 0x7f0700d0;
        public static final int icon_notification = 0x7f0700d1;
        public static final int icon_preview = 0x7f0700d2;
        public static final int im_guild_fist = 0x7f0700d3;
        public static final int im_guild_last = 0x7f0700d4;
        public static final int im_loading = 0x7f0700d5;
        public static final int im_moon = 0x7f0700d6;
        public static final int im_rainbow = 0x7f0700d7;
        public static final int im_rate_down = 0x7f0700d8;
        public static final int im_rate_up = 0x7f0700d9;
        public static final int im_sun = 0x7f0700da;
        public static final int im_sun_light_2 = 0x7f0700db;
        public static final int sel_im_setting = 0x7f070105;
        public static final int sel_item_setting = 0x7f070106;
        public static final int sel_tv_action = 0x7f070107;
        public static final int sel_tv_cancel = 0x7f070108;
        public static final int sel_tv_create = 0x7f070109;
        public static final int sel_tv_go_premium = 0x7f07010a;
        private drawable() {}
    }

    public static final class id {
        public static final int ad_advertiser = 0x7f080043;
        public static final int ad_app_icon = 0x7f080044;
        public static final int ad_body = 0x7f080045;
        public static final int ad_call_to_action = 0x7f080046;
        public static final int ad_headline = 0x7f080047;
        public static final int ad_media = 0x7f080048;
        public static final int ad_price = 0x7f080049;
        public static final int ad_stars = 0x7f08004a;
        public static final int ad_store = 0x7f08004b;
        public static final int im_header = 0x7f0800d9;
        public static final int im_icon = 0x7f0800da;
        public static final int im_load = 0x7f0800db;
        public static final int im_notification = 0x7f0800dc;
        public static final int im_photo = 0x7f0800dd;
        public static final int im_preview = 0x7f0800de;
        public static final int im_rate_status = 0x7f0800df;
        public static final int ll = 0x7f0800f2;
        public static final int rate_bar = 0x7f08014d;
        public static final int tv_action = 0x7f0801c0;
        public static final int tv_cancel = 0x7f0801c1;
        public static final int tv_city = 0x7f0801c2;
        public static final int tv_content = 0x7f0801c3;
        public static final int tv_create = 0x7f0801c4;
        public static final int tv_google_play = 0x7f0801c5;
        public static final int tv_loading = 0x7f0801c6;
        public static final int tv_title = 0x7f0801c7;
        public static final int v_bg = 0x7f0801cd;
        public static final int view_blur = 0x7f0801ce;
        public static final int vw = 0x7f0801d6;
        private id() {}
    }

    public static final class layout {
        public static final int ad_unified = 0x7f0b001c;
        public static final int dialog_load = 0x7f0b002f;
        public static final int dialog_rate = 0x7f0b0030;
        public static final int item_city = 0x7f0b0031;
        public static final int item_main = 0x7f0b0032;
        public static final int item_theme_preview = 0x7f0b0033;
        public static final int layout_ads_other = 0x7f0b0034;
        public static final int layout_blur = 0x7f0b0035;
        public static final int layout_notification = 0x7f0b0036;
        public static final int layout_photo = 0x7f0b0037;
        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0c0000;
        public static final int ic_launcher_foreground = 0x7f0c0001;
        public static final int ic_launcher_round = 0x7f0c0002;
        private mipmap() {}
    }

    public static final class string {
        public static final int ad_attribution = 0x7f0e001b;
        public static final int add = 0x7f0e001c;
        public static final int ads_app = 0x7f0e001d;
        public static final int ads_full = 0x7f0e001e;
        public static final int ads_irc = 0x7f0e001f;
        public static final int ads_load = 0x7f0e0020;
        public static final int ads_open = 0x7f0e0021;
        public static final int agree_policy = 0x7f0e0022;
        public static final int alerts = 0x7f0e0023;
        public static final int all_uv_day = 0x7f0e0024;
        public static final int allow = 0x7f0e0025;
        public static final int allow_per = 0x7f0e0026;
        public static final int app_name = 0x7f0e0028;
        public static final int basic = 0x7f0e002a;
        public static final int cancel = 0x7f0e002d;
        public static final int channel_description = 0x7f0e002e;
        public static final int channel_name = 0x7f0e002f;
        public static final int check_per_content = 0x7f0e0033;
        public static final int cont = 0x7f0e0048;
        public static final int content_del_city = 0x7f0e0049;
        public static final int content_dialog_go_pro = 0x7f0e004a;
        public static final int content_guild_fist = 0x7f0e004b;
        public static final int content_guild_last = 0x7f0e004c;
        public static final int content_per = 0x7f0e004d;
        public static final int content_rain = 0x7f0e004e;
        public static final int customizable_look = 0x7f0e0050;
        public static final int delete = 0x7f0e0051;
        public static final int do_you_love_this_app = 0x7f0e0052;
        public static final int edit = 0x7f0e0053;
        public static final int error = 0x7f0e0054;
        public static final int error_internet = 0x7f0e0056;
        public static final int error_location = 0x7f0e0057;
        public static final int extremely_high = 0x7f0e0059;
        public static final int feedback = 0x7f0e005f;
        public static final int feel = 0x7f0e0060;
        public static final int feel_cool = 0x7f0e0061;
        public static final int feel_hot = 0x7f0e0062;
        public static final int feel_no = 0x7f0e0063;
        public static final int forecast_24 = 0x7f0e0064;
        public static final int forecast_days = 0x7f0e0065;
        public static final int fri_camel = 0x7f0e0066;
        public static final int friday = 0x7f0e0067;
        public static final int full_features = 0x7f0e0068;
        public static final int get_started = 0x7f0e0069;
        public static final int go_premium_not_tran = 0x7f0e006a;
        public static final int help_widget = 0x7f0e006b;
        public static final int high = 0x7f0e006d;
        public static final int hind_search = 0x7f0e006e;
        public static final int humidity = 0x7f0e006f;
        public static final int i_weather = 0x7f0e0070;
        public static final int id_sub_month = 0x7f0e0072;
        public static final int id_sub_week = 0x7f0e0073;
        public static final int id_sub_year = 0x7f0e0074;
        public static final int ignore = 0x7f0e0075;
        public static final int last_24h = 0x7f0e0078;
        public static final int load_weather = 0x7f0e0079;
        public static final int loading = 0x7f0e007a;
        public static final int location = 0x7f0e007b;
        public static final int location_exists = 0x7f0e007c;
        public static final int low = 0x7f0e007d;
        public static final int manager_location = 0x7f0e008d;
        public static final int max_uv_day = 0x7f0e00a2;
        public static final int medium = 0x7f0e00a3;
        public static final int mon_camel = 0x7f0e00a4;
        public static final int monday = 0x7f0e00a5;
        public static final int my_location = 0x7f0e00ca;
        public static final int na_setting = 0x7f0e00cb;
        public static final int no_browser = 0x7f0e00cc;
        public static final int no_email = 0x7f0e00cd;
        public static final int no_internet = 0x7f0e00ce;
        public static final int notification = 0x7f0e00cf;
        public static final int now = 0x7f0e00d0;
        public static final int ok = 0x7f0e00d8;
        public static final int per_location = 0x7f0e00de;
        public static final int permission = 0x7f0e00df;
        public static final int permission_denied = 0x7f0e00e0;
        public static final int premium = 0x7f0e00e1;
        public static final int pressure = 0x7f0e00e2;
        public static final int privacy = 0x7f0e00e3;
        public static final int privacy_more = 0x7f0e00e4;
        public static final int pro = 0x7f0e00e5;
        public static final int pro_content = 0x7f0e00e6;
        public static final int rain = 0x7f0e00e7;
        public static final int rating_for_me = 0x7f0e00e8;
        public static final int remove_all_ads = 0x7f0e00e9;
        public static final int remove_sun = 0x7f0e00ea;
        public static final int remove_sun_all = 0x7f0e00eb;
        public static final int request_location = 0x7f0e00ec;
        public static final int sat_camel = 0x7f0e00f4;
        public static final int saturday = 0x7f0e00f5;
        public static final int setting = 0x7f0e00f7;
        public static final int share = 0x7f0e00f8;
        public static final int snow = 0x7f0e00f9;
        public static final int sun_camel = 0x7f0e00fb;
        public static final int sunday = 0x7f0e00fc;
        public static final int sunrise = 0x7f0e00fd;
        public static final int sunset = 0x7f0e00fe;
        public static final int temperature = 0x7f0e00ff;
        public static final int thu_camel = 0x7f0e0100;
        public static final int thursday = 0x7f0e0101;
        public static final int title_preview = 0x7f0e0102;
        public static final int today = 0x7f0e0103;
        public static final int trial_content = 0x7f0e0104;
        public static final int try_again = 0x7f0e0105;
        public static final int tue_camel = 0x7f0e0106;
        public static final int tuesday = 0x7f0e0107;
        public static final int turn_on_location = 0x7f0e0108;
        public static final int unknown = 0x7f0e0109;
        public static final int unlimited_notification = 0x7f0e010a;
        public static final int unlimited_widgets = 0x7f0e010b;
        public static final int unlock_all = 0x7f0e010c;
        public static final int upgrade = 0x7f0e010d;
        public static final int uv_index = 0x7f0e010e;
        public static final int v_high = 0x7f0e010f;
        public static final int v_low = 0x7f0e0110;
        public static final int v_medium = 0x7f0e0111;
        public static final int v_perfect = 0x7f0e0112;
        public static final int very_high = 0x7f0e0113;
        public static final int visibility = 0x7f0e0114;
        public static final int weather_notification = 0x7f0e0115;
        public static final int weather_widget = 0x7f0e0116;
        public static final int wed_camel = 0x7f0e0117;
        public static final int wednesday = 0x7f0e0118;
        public static final int widget_added = 0x7f0e0119;
        public static final int wind = 0x7f0e011a;
        public static final int wind_speed = 0x7f0e011b;
        private string() {}
    }

    public static final class style {
        public static final int RatingBar = 0x7f0f0133;
        public static final int Theme_Dialog = 0x7f0f02c6;
        public static final int Theme_Weather = 0x7f0f0260;
        public static final int Theme_Weather_AdAttribution = 0x7f0f0261;
        private style() {}
    }

    public static final class xml {
        public static final int network_security_config = 0x7f110001;
        public static final int widget_1 = 0x7f110007;
        private xml() {}
    }
}
