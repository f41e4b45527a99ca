package io.melteto.layoutview;

public final class R {
    private R() {
    }

    public static final class bool
    {
        private bool() {}
        public static final int isTablet;

        static
        {
            isTablet = 2131034117;
        }
    }


    public static final class color
    {

        private color()
        {
        }

        public static final int InactiveBottomNavIconColor = 2131099648;
        public static final int app_base_color;
        public static final int background = 2131099680;
        public static final int bg_selected_tab_color = 2131099686;
        public static final int black = 2131099687;
        public static final int blue_2 = 2131099690;
        public static final int button_disable_color = 2131099702;
        public static final int button_disabled_color = 2131099703;
        public static final int card_line_color = 2131099707;
        public static final int cello = 2131099712;
        public static final int colorAccent = 2131099714;
        public static final int colorActivated = 2131099715;
        public static final int colorAlert = 2131099716;
        public static final int colorGreen = 2131099719;
        public static final int colorNormal = 2131099720;
        public static final int colorPrimary = 2131099721;
        public static final int colorPrimaryDark = 2131099722;
        public static final int colorRed = 2131099723;
        public static final int colorTextRed = 2131099724;
        public static final int color_line = 2131099725;
        public static final int deep_black = 2131099756;
        public static final int dialog_background_color = 2131099795;
        public static final int dire_wolf = 2131099800;
        public static final int divider_color = 2131099801;
        public static final int ebt_color = 2131099802;
        public static final int five_gray = 2131099805;
        public static final int flamingo = 2131099806;
        public static final int geyser = 2131099809;
        public static final int gray = 2131099810;
        public static final int gray_2 = 2131099811;
        public static final int gray_50 = 2131099812;
        public static final int gray_color = 2131099813;
        public static final int gray_color_2 = 2131099814;
        public static final int gray_shadow = 2131099815;
        public static final int line = 2131099822;
        public static final int lineShadow3 = 2131099823;
        public static final int menu_button_pressed_color = 2131100247;
        public static final int midnight = 2131100248;
        public static final int modification_optional_color = 2131100249;
        public static final int modification_required_color = 2131100250;
        public static final int orange = 2131100307;
        public static final int pale_slate = 2131100308;
        public static final int product_sale_view_color = 2131100336;
        public static final int raven = 2131100684;
        public static final int store_badge_color = 2131100695;
        public static final int transparent = 2131100709;
        public static final int unsupportedBackgroundColor = 2131100710;
        public static final int unsupportedDescriptionColor = 2131100711;
        public static final int white = 2131100725;
        public static final int white_50 = 2131100726;
        public static final int white_80 = 2131100727;
        public static final int white_smoke = 2131100728;

        static 
        {
            app_base_color = 2131099679;
        }
    }


    public static final class dimen
    {

        private dimen()
        {
        }

        public static final int department_item_text_size = 2131165299;
        public static final int dialog_margin = 2131165348;
        public static final int image_size_big = 2131165368;
        public static final int image_size_smallest = 2131165371;
        public static final int loading_button_padding_horizontal = 2131165377;
        public static final int loading_button_padding_vertical = 2131165378;
        public static final int text_size_big = 2131165819;
        public static final int text_size_bigger = 2131165820;
        public static final int text_size_biggest = 2131165821;
        public static final int text_size_normal = 2131165823;
        public static final int text_size_small = 2131165824;
        public static final int text_size_smaller1 = 2131165826;
    }


    public static final class drawable
    {

        private drawable()
        {
        }

        public static final int background_button_corners = 2131230822;
        public static final int background_gradient_shadow_top = 2131230831;
        public static final int circle_white = 2131230907;
        public static final int circle_white_stroke = 2131230908;
        public static final int ic_blur = 2131231232;
        public static final int ic_blur_180 = 2131231233;
        public static final int ic_right_arrow = 2131231312;
        public static final int shadow_right_to_left_white = 2131231416;
    }


    public static final class id
    {

        private id()
        {
        }

        public static final int adapter_shimmer1;
        public static final int adapter_shimmer2;
        public static final int adapter_shimmer3;
        public static final int adapter_shimmer4;
        public static final int adapter_shimmer5;
        public static final int adapter_shimmer6;
        public static final int adapter_shimmer_products_item = 2131361902;
        public static final int background;
        public static final int banner;
        public static final int button;
        public static final int cardView = 2131362024;
        public static final int card_view = 2131362035;
        public static final int foreground;
        public static final int icon;
        public static final int image;
        public static final int indicator;
        public static final int inner_layout;
        public static final int item1;
        public static final int item2;
        public static final int line1;
        public static final int line2;
        public static final int loading;
        public static final int name;
        public static final int recycler_view;
        public static final int root = 2131362833;
        public static final int root_layout;
        public static final int shadow;
        public static final int shimmerLayoutFacebook = 2131362898;
        public static final int shimmer_top;
        public static final int snapLayout;
        public static final int text;
        public static final int text_more;
        public static final int title;
        public static final int view_pager;

        static
        {
            adapter_shimmer1 = 2131361896;
            adapter_shimmer2 = 2131361897;
            adapter_shimmer3 = 2131361898;
            adapter_shimmer4 = 2131361899;
            adapter_shimmer5 = 2131361900;
            adapter_shimmer6 = 2131361901;
            background = 2131361980;
            banner = 2131361984;
            button = 2131362011;
            foreground = 2131362318;
            icon = 2131362388;
            image = 2131362397;
            indicator = 2131362410;
            inner_layout = 2131362424;
            item1 = 2131362432;
            item2 = 2131362433;
            line1 = 2131362508;
            line2 = 2131362509;
            loading = 2131362518;
            name = 2131362608;
            recycler_view = 2131362801;
            root_layout = 2131362835;
            shadow = 2131362895;
            shimmer_top = 2131362899;
            snapLayout = 2131362930;
            text = 2131363040;
            text_more = 2131363055;
            title = 2131363075;
            view_pager = 2131363153;
        }
    }


    public static final class layout
    {

        private layout()
        {
        }

        public static final int adapter_banner_item;
        public static final int adapter_banner_slide_item;
        public static final int adapter_category_item;
        public static final int adapter_department_circle_item;
        public static final int adapter_department_circle_stroke_item;
        public static final int adapter_department_square_blur_item;
        public static final int adapter_department_square_item;
        public static final int adapter_department_verticale_blur_item;
        public static final int adapter_department_verticale_item;
        public static final int adapter_home_banner_list_item;
        public static final int adapter_shimmer;
        public static final int adapter_shimmer_department_products_item;
        public static final int adapter_text_item;
        public static final int adapter_text_pager;
        public static final int adapter_widget_category_item;
        public static final int adapter_widget_department_item;
        public static final int adapter_widget_item;

        static
        {
            adapter_banner_item = 2131558460;
            adapter_banner_slide_item = 2131558461;
            adapter_category_item = 2131558462;
            adapter_department_circle_item = 2131558464;
            adapter_department_circle_stroke_item = 2131558465;
            adapter_department_square_blur_item = 2131558466;
            adapter_department_square_item = 2131558467;
            adapter_department_verticale_blur_item = 2131558468;
            adapter_department_verticale_item = 2131558469;
            adapter_home_banner_list_item = 2131558471;
            adapter_shimmer = 2131558482;
            adapter_shimmer_department_products_item = 2131558483;
            adapter_text_item = 2131558485;
            adapter_text_pager = 2131558486;
            adapter_widget_category_item = 2131558488;
            adapter_widget_department_item = 2131558489;
            adapter_widget_item = 2131558490;
        }
    }


    public static final class string
    {

        private string()
        {
        }

        public static final int app_name = 2131951666;
        public static final int departments = 2131951808;
        public static final int items;
        public static final int more = 2131951998;

        static 
        {
            items = 2131951894;
        }
    }


    public static final class style
    {

        private style()
        {
        }

        public static final int MineCustomTabText = 2132017473;
    }

}
