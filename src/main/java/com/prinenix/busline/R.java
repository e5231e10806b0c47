package com.prinenix.busline;

public final class R {

    public static final class anim {
        public static final int close_tab = 2130968576;
        public static final int in_lefttoright = 2130968577;
        public static final int out_righttoleft = 2130968578;
        public static final int show_tab = 2130968579;
        public static final int slide_left_in = 2130968580;
        public static final int slide_left_out = 2130968581;
    }

    public static final class attr {
    }

    public static final class drawable {
        public static final int bg_bottom = 2130837504;
        public static final int bg_button_small_pressed = 2130837505;
        public static final int bg_editor = 2130837506;
        public static final int bg_top = 2130837507;
        public static final int bg_top_white = 2130837508;
        public static final int bg_tra = 2130837509;
        public static final int bus_bg_fullscreen = 2130837510;
        public static final int bus_icon_arrow = 2130837511;
        public static final int bus_icon_dot = 2130837512;
        public static final int bus_icon_endmarker = 2130837513;
        public static final int bus_icon_position = 2130837514;
        public static final int bus_icon_startmarker = 2130837515;
        public static final int button_black = 2130837516;
        public static final int button_blue = 2130837517;
        public static final int dd = 2130837518;
        public static final int downarrow = 2130837519;
        public static final int home_icon_enter = 2130837520;
        public static final int ic_launcher = 2130837521;
        public static final int icon_bus = 2130837522;
        public static final int icon_circle = 2130837523;
        public static final int icon_dot = 2130837524;
        public static final int icon_foot = 2130837525;
        public static final int icon_logo_small = 2130837526;
        public static final int icon_maintab_favorite_normal = 2130837527;
        public static final int icon_maintab_favorite_press = 2130837528;
        public static final int icon_maintab_line_normal = 2130837529;
        public static final int icon_maintab_line_press = 2130837530;
        public static final int icon_maintab_station_normal = 2130837531;
        public static final int icon_maintab_station_press = 2130837532;
        public static final int icon_maintab_transfer_normal = 2130837533;
        public static final int icon_maintab_transfer_press = 2130837534;
        public static final int icon_right = 2130837535;
        public static final int icon_search = 2130837536;
        public static final int icon_triangle_down = 2130837537;
        public static final int iconmark2 = 2130837538;
        public static final int logo = 2130837539;
        public static final int maps_marker = 2130837540;
        public static final int pppadd = 2130837541;
        public static final int shape = 2130837542;
        public static final int shape2 = 2130837543;
        public static final int tab_activity_bg = 2130837544;
        public static final int tab_bottom = 2130837545;
        public static final int transport_fav_btn = 2130837546;
        public static final int transport_list_btn = 2130837547;
        public static final int transport_map_btn = 2130837548;
        public static final int transport_search_btn = 2130837549;
        public static final int wallpaper = 2130837550;
    }

    public static final class id {
        public static final int act_pop_addr = 2131165214;
        public static final int act_pop_title = 2131165213;
        public static final int arrow = 2131165226;
        public static final int bus_favorites_ListView = 2131165195;
        public static final int bus_favorites_infotextview1 = 2131165196;
        public static final int bus_favorites_infotextview2 = 2131165197;
        public static final int bus_favorites_savebt = 2131165194;
        public static final int bus_favorites_titletextview = 2131165193;
        public static final int bus_poisearch_endet = 2131165209;
        public static final int bus_poisearch_endlistView = 2131165211;
        public static final int bus_poisearch_startet = 2131165206;
        public static final int bus_poisearch_startlistView = 2131165208;
        public static final int bus_poisearch_surebt = 2131165212;
        public static final int bus_routesearch_ListView = 2131165221;
        public static final int bus_routesearch_bt1 = 2131165222;
        public static final int bus_routesearch_bt2 = 2131165223;
        public static final int bus_routesearch_bt3 = 2131165224;
        public static final int bus_routesearch_bt4 = 2131165225;
        public static final int bus_routesearch_title = 2131165219;
        public static final int bus_select_backbutton = 2131165227;
        public static final int bus_select_bmapView = 2131165231;
        public static final int bus_select_showbutton = 2131165228;
        public static final int bus_select_surebutton = 2131165229;
        public static final int bus_select_tipstextview = 2131165232;
        public static final int city = 2131165199;
        public static final int cityname = 2131165238;
        public static final int empty = 2131165198;
        public static final int endedittext = 2131165202;
        public static final int endimagebutton = 2131165203;
        public static final int endimg = 2131165210;
        public static final int img = 2131165191;
        public static final int info = 2131165192;
        public static final int info1 = 2131165217;
        public static final int info2 = 2131165218;
        public static final int linearLayout_focus = 2131165230;
        public static final int list = 2131165205;
        public static final int listview = 2131165186;
        public static final int llayout = 2131165220;
        public static final int logolayout = 2131165237;
        public static final int mapbt = 2131165185;
        public static final int mapview = 2131165187;
        public static final int rlayout = 2131165190;
        public static final int rrrr = 2131165215;
        public static final int savebt = 2131165216;
        public static final int search = 2131165189;
        public static final int searchkey = 2131165188;
        public static final int start = 2131165234;
        public static final int startedittext = 2131165200;
        public static final int startimagebutton = 2131165201;
        public static final int startimg = 2131165207;
        public static final int startlayout = 2131165233;
        public static final int tab_icon = 2131165235;
        public static final int tab_title = 2131165236;
        public static final int title = 2131165184;
        public static final int transit = 2131165204;
    }

    public static final class layout {
        public static final int buslinedisplay = 2130903040;
        public static final int buslinesearch = 2130903041;
        public static final int buslinesearch_listitem = 2130903042;
        public static final int errors = 2130903043;
        public static final int favoritesdisplay = 2130903044;
        public static final int favoriteslist = 2130903045;
        public static final int favoriteslist_listitem = 2130903046;
        public static final int mainactivity = 2130903047;
        public static final int mainactivity_listitem = 2130903048;
        public static final int mer_errors = 2130903049;
        public static final int poisearch = 2130903050;
        public static final int poisearch_listitem = 2130903051;
        public static final int popview = 2130903052;
        public static final int routedisplay = 2130903053;
        public static final int routedisplay_listitem = 2130903054;
        public static final int routesearch = 2130903055;
        public static final int routesearch_listitem = 2130903056;
        public static final int selectfrommap = 2130903057;
        public static final int startactivity = 2130903058;
        public static final int tab_indicator = 2130903059;
        public static final int tabhost = 2130903060;
    }

    public static final class string {
        public static final int app_name = 2131034113;
        public static final int hello = 2131034112;
    }

    public static final class style {
        public static final int BaseTopBar = 2131099648;
        public static final int ButtonLeft = 2131099650;
        public static final int ButtonRight = 2131099651;
        public static final int ButtonText = 2131099649;
        public static final int ButtonTextBlack = 2131099652;
        public static final int CheckBoxLabel = 2131099655;
        public static final int Label = 2131099654;
        public static final int PageTitle = 2131099653;
        public static final int Theme_BEEM_Default = 2131099656;
    }
}
