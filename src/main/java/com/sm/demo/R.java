package com.sm.demo;

public final class R {

    public static final class attr {
        public static final int auxiliary_view_position = 2130772010;
        public static final int confirm_logout = 2130772000;
        public static final int foreground_color = 2130772006;
        public static final int horizontal_alignment = 2130772011;
        public static final int is_cropped = 2130772005;
        public static final int login_text = 2130772001;
        public static final int logout_text = 2130772002;
        public static final int object_id = 2130772007;
        public static final int object_type = 2130772008;
        public static final int preset_size = 2130772004;
        public static final int style = 2130772009;
        public static final int tooltip_mode = 2130772003;
    }

    public static final class color {
        public static final int blue = 2131230757;
        public static final int com_facebook_blue = 2131230743;
        public static final int com_facebook_button_background_color = 2131230748;
        public static final int com_facebook_button_background_color_disabled = 2131230749;
        public static final int com_facebook_button_background_color_pressed = 2131230750;
        public static final int com_facebook_button_like_background_color_selected = 2131230751;
        public static final int com_facebook_button_login_silver_background_color = 2131230752;
        public static final int com_facebook_button_login_silver_background_color_pressed = 2131230753;
        public static final int com_facebook_button_send_background_color = 2131230754;
        public static final int com_facebook_button_send_background_color_pressed = 2131230755;
        public static final int com_facebook_likeboxcountview_border_color = 2131230745;
        public static final int com_facebook_likeboxcountview_text_color = 2131230746;
        public static final int com_facebook_likeview_text_color = 2131230744;
        public static final int com_facebook_share_button_text_color = 2131230747;
        public static final int white = 2131230756;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427347;
        public static final int activity_vertical_margin = 2131427348;
        public static final int com_facebook_likeboxcountview_border_radius = 2131427333;
        public static final int com_facebook_likeboxcountview_border_width = 2131427334;
        public static final int com_facebook_likeboxcountview_caret_height = 2131427332;
        public static final int com_facebook_likeboxcountview_caret_width = 2131427331;
        public static final int com_facebook_likeboxcountview_text_padding = 2131427336;
        public static final int com_facebook_likeboxcountview_text_size = 2131427335;
        public static final int com_facebook_likeview_edge_padding = 2131427329;
        public static final int com_facebook_likeview_internal_padding = 2131427330;
        public static final int com_facebook_likeview_text_size = 2131427328;
        public static final int com_facebook_profilepictureview_preset_size_large = 2131427339;
        public static final int com_facebook_profilepictureview_preset_size_normal = 2131427338;
        public static final int com_facebook_profilepictureview_preset_size_small = 2131427337;
        public static final int com_facebook_share_button_compound_drawable_padding = 2131427340;
        public static final int com_facebook_share_button_padding_bottom = 2131427341;
        public static final int com_facebook_share_button_padding_left = 2131427342;
        public static final int com_facebook_share_button_padding_right = 2131427343;
        public static final int com_facebook_share_button_padding_top = 2131427344;
        public static final int com_facebook_share_button_text_size = 2131427345;
        public static final int com_facebook_tooltip_horizontal_padding = 2131427346;
    }

    public static final class drawable {
        public static final int com_facebook_button_background = 2130837527;
        public static final int com_facebook_button_icon = 2130837528;
        public static final int com_facebook_button_like_background = 2130837529;
        public static final int com_facebook_button_like_icon_selected = 2130837530;
        public static final int com_facebook_button_login_silver_background = 2130837531;
        public static final int com_facebook_button_send_background = 2130837532;
        public static final int com_facebook_button_send_icon = 2130837533;
        public static final int com_facebook_close = 2130837534;
        public static final int com_facebook_profile_picture_blank_portrait = 2130837535;
        public static final int com_facebook_profile_picture_blank_square = 2130837536;
        public static final int com_facebook_tooltip_black_background = 2130837537;
        public static final int com_facebook_tooltip_black_bottomnub = 2130837538;
        public static final int com_facebook_tooltip_black_topnub = 2130837539;
        public static final int com_facebook_tooltip_black_xout = 2130837540;
        public static final int com_facebook_tooltip_blue_background = 2130837541;
        public static final int com_facebook_tooltip_blue_bottomnub = 2130837542;
        public static final int com_facebook_tooltip_blue_topnub = 2130837543;
        public static final int com_facebook_tooltip_blue_xout = 2130837544;
        public static final int email = 2130837578;
        public static final int fblogin = 2130837579;
        public static final int friends = 2130837590;
        public static final int global = 2130837599;
        public static final int header = 2130837610;
        public static final int ic_launcher = 2130837615;
        public static final int invite = 2130837626;
        public static final int leaderboardinvite = 2130837628;
        public static final int messenger_bubble_large_blue = 2130837636;
        public static final int messenger_bubble_large_white = 2130837637;
        public static final int messenger_bubble_small_blue = 2130837638;
        public static final int messenger_bubble_small_white = 2130837639;
        public static final int messenger_button_blue_bg_round = 2130837640;
        public static final int messenger_button_blue_bg_selector = 2130837641;
        public static final int messenger_button_send_round_shadow = 2130837642;
        public static final int messenger_button_white_bg_round = 2130837643;
        public static final int messenger_button_white_bg_selector = 2130837644;
        public static final int pl_tab = 2130837655;
        public static final int position = 2130837658;
        public static final int profile = 2130837661;
        public static final int profiletitle = 2130837662;
        public static final int selectablefriends = 2130837671;
        public static final int selectableglobal = 2130837672;
        public static final int selectfriends = 2130837673;
        public static final int selectglobal = 2130837674;
        public static final int shade = 2130837675;
        public static final int tab = 2130837686;
        public static final int title = 2130837687;
        public static final int total = 2130837688;
        public static final int upload = 2130837690;
        public static final int user = 2130837691;
        public static final int user1 = 2130837692;
        public static final int username = 2130837693;
    }

    public static final class id {
        public static final int SubRelativeLayout1 = 2131296310;
        public static final int SubRelativeLayout1_social = 2131296447;
        public static final int SubRelativeLayout2 = 2131296314;
        public static final int SubRelativeLayout2_social = 2131296450;
        public static final int SubRelativeLayout3 = 2131296318;
        public static final int SubRelativeLayout3_social = 2131296453;
        public static final int TextFirst = 2131296355;
        public static final int TextSecond = 2131296357;
        public static final int TextSixth = 2131296358;
        public static final int TextThird = 2131296359;
        public static final int action_settings = 2131296510;
        public static final int appinvite = 2131296458;
        public static final int automatic = 2131296276;
        public static final int bottom = 2131296287;
        public static final int box_count = 2131296286;
        public static final int button = 2131296285;
        public static final int center = 2131296290;
        public static final int childButton2 = 2131296296;
        public static final int colmn_image1 = 2131296356;
        public static final int colmn_image2 = 2131296360;
        public static final int com_facebook_body_frame = 2131296363;
        public static final int com_facebook_button_xout = 2131296365;
        public static final int com_facebook_fragment_container = 2131296361;
        public static final int com_facebook_login_activity_progress_bar = 2131296362;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296367;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131296366;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296364;
        public static final int container = 2131296324;
        public static final int display_always = 2131296277;
        public static final int editInp = 2131296326;
        public static final int editmail = 2131296327;
        public static final int globalrelativelayout = 2131296438;
        public static final int image1 = 2131296311;
        public static final int image11 = 2131296312;
        public static final int image1_social = 2131296448;
        public static final int image2 = 2131296315;
        public static final int image21 = 2131296316;
        public static final int image2_social = 2131296451;
        public static final int image3 = 2131296319;
        public static final int image31 = 2131296320;
        public static final int image3_social = 2131296454;
        public static final int inline = 2131296288;
        public static final int large = 2131296280;
        public static final int left = 2131296291;
        public static final int linearLayour2 = 2131296309;
        public static final int linearLayour2_social = 2131296446;
        public static final int linearLayour3 = 2131296322;
        public static final int linearLayour3_social = 2131296456;
        public static final int listView1 = 2131296323;
        public static final int listView1_social = 2131296457;
        public static final int messenger_send_button = 2131296471;
        public static final int never_display = 2131296278;
        public static final int normal = 2131296257;
        public static final int open_graph = 2131296282;
        public static final int page = 2131296283;
        public static final int pos = 2131296304;
        public static final int profilepicUpload = 2131296325;
        public static final int progressbar_view = 2131296295;
        public static final int right = 2131296292;
        public static final int shade1 = 2131296303;
        public static final int shade2 = 2131296305;
        public static final int small = 2131296279;
        public static final int socialrelativelayout = 2131296439;
        public static final int standard = 2131296284;
        public static final int subText11 = 2131296313;
        public static final int subText11_social = 2131296449;
        public static final int subText21 = 2131296317;
        public static final int subText21_social = 2131296452;
        public static final int subText31 = 2131296321;
        public static final int subText31_social = 2131296455;
        public static final int titl = 2131296294;
        public static final int top = 2131296289;
        public static final int topimage = 2131296437;
        public static final int total = 2131296308;
        public static final int totalscore = 2131296307;
        public static final int unknown = 2131296281;
        public static final int upload = 2131296328;
        public static final int user2 = 2131296298;
        public static final int user2_social = 2131296441;
        public static final int user3 = 2131296299;
        public static final int user3_social = 2131296442;
        public static final int user4 = 2131296300;
        public static final int user4_social = 2131296443;
        public static final int user5 = 2131296301;
        public static final int user5_social = 2131296444;
        public static final int user6 = 2131296302;
        public static final int user6_social = 2131296445;
        public static final int userinfo = 2131296297;
        public static final int userinfo_social = 2131296440;
        public static final int yourPosition = 2131296306;
    }

    public static final class layout {
        public static final int activity_leader_board = 2130903041;
        public static final int activity_main = 2130903042;
        public static final int activity_profile = 2130903043;
        public static final int colmn_row = 2130903045;
        public static final int com_facebook_activity_layout = 2130903046;
        public static final int com_facebook_login_fragment = 2130903047;
        public static final int com_facebook_tooltip_bubble = 2130903048;
        public static final int leaderboardwithfriends = 2130903063;
        public static final int loginactivity = 2130903067;
        public static final int messenger_button_send_blue_large = 2130903072;
        public static final int messenger_button_send_blue_round = 2130903073;
        public static final int messenger_button_send_blue_small = 2130903074;
        public static final int messenger_button_send_white_large = 2130903075;
        public static final int messenger_button_send_white_round = 2130903076;
        public static final int messenger_button_send_white_small = 2130903077;
    }

    public static final class menu {
        public static final int main = 2131558401;
    }

    public static final class string {
        public static final int action_settings = 2131165235;
        public static final int app_id = 2131165234;
        public static final int app_name = 2131165216;
        public static final int com_facebook_image_download_unknown_error = 2131165231;
        public static final int com_facebook_internet_permission_error_message = 2131165229;
        public static final int com_facebook_internet_permission_error_title = 2131165228;
        public static final int com_facebook_like_button_liked = 2131165219;
        public static final int com_facebook_like_button_not_liked = 2131165218;
        public static final int com_facebook_loading = 2131165227;
        public static final int com_facebook_loginview_cancel_action = 2131165226;
        public static final int com_facebook_loginview_log_in_button = 2131165221;
        public static final int com_facebook_loginview_log_in_button_long = 2131165222;
        public static final int com_facebook_loginview_log_out_action = 2131165225;
        public static final int com_facebook_loginview_log_out_button = 2131165220;
        public static final int com_facebook_loginview_logged_in_as = 2131165223;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131165224;
        public static final int com_facebook_send_button_text = 2131165233;
        public static final int com_facebook_share_button_text = 2131165232;
        public static final int com_facebook_tooltip_default = 2131165230;
        public static final int error = 2131165243;
        public static final int hello_world = 2131165236;
        public static final int messenger_send_button_text = 2131165217;
        public static final int ok = 2131165244;
        public static final int success = 2131165241;
        public static final int successfully_posted_post = 2131165242;
        public static final int title_activity_challenge = 2131165238;
        public static final int title_activity_challenges = 2131165237;
        public static final int title_activity_leader_board = 2131165240;
        public static final int title_activity_profile = 2131165239;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099653;
        public static final int AppTheme = 2131099654;
        public static final int MessengerButton = 2131099655;
        public static final int MessengerButtonText = 2131099662;
        public static final int MessengerButtonText_Blue = 2131099663;
        public static final int MessengerButtonText_Blue_Large = 2131099664;
        public static final int MessengerButtonText_Blue_Small = 2131099665;
        public static final int MessengerButtonText_White = 2131099666;
        public static final int MessengerButtonText_White_Large = 2131099667;
        public static final int MessengerButtonText_White_Small = 2131099668;
        public static final int MessengerButton_Blue = 2131099656;
        public static final int MessengerButton_Blue_Large = 2131099657;
        public static final int MessengerButton_Blue_Small = 2131099658;
        public static final int MessengerButton_White = 2131099659;
        public static final int MessengerButton_White_Large = 2131099660;
        public static final int MessengerButton_White_Small = 2131099661;
        public static final int com_facebook_button = 2131099670;
        public static final int com_facebook_button_like = 2131099671;
        public static final int com_facebook_button_send = 2131099674;
        public static final int com_facebook_button_share = 2131099675;
        public static final int com_facebook_loginview_default_style = 2131099672;
        public static final int com_facebook_loginview_silver_style = 2131099673;
        public static final int tooltip_bubble_text = 2131099669;
    }

    public static final class styleable {
        public static final int com_facebook_like_view_auxiliary_view_position = 4;
        public static final int com_facebook_like_view_foreground_color = 0;
        public static final int com_facebook_like_view_horizontal_alignment = 5;
        public static final int com_facebook_like_view_object_id = 1;
        public static final int com_facebook_like_view_object_type = 2;
        public static final int com_facebook_like_view_style = 3;
        public static final int com_facebook_login_view_confirm_logout = 0;
        public static final int com_facebook_login_view_login_text = 1;
        public static final int com_facebook_login_view_logout_text = 2;
        public static final int com_facebook_login_view_tooltip_mode = 3;
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        public static final int com_facebook_profile_picture_view_preset_size = 0;
        public static final int[] com_facebook_like_view = {2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011};
        public static final int[] com_facebook_login_view = {2130772000, 2130772001, 2130772002, 2130772003};
        public static final int[] com_facebook_profile_picture_view = {2130772004, 2130772005};
    }
}
