package net.fennora.custom.home;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int radius = 2130969519;
        private attr() {
        }
    }

    public static final class color {
        public static int black_50 = 2131099934;
        public static int ripple_disable = 2131100654;
        public static int ripple_pause = 2131100657;
        public static int ripple_pressed = 2131100658;
        public static int white_50 = 2131100874;
        private color() {
        }
    }

    public static final class dimen {
        public static int r_3 = 2131166056;
        public static int r_4 = 2131166057;
        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_close = 2131233011;
        public static int shape_card_bg = 2131234227;
        public static int theme_ivi_home_img_icmask_pause = 2131234866;
        public static int theme_ivi_third_ic_delete = 2131235308;
        public static int theme_ivi_third_ic_install = 2131235310;
        private drawable() {
        }
    }

    public static final class id {
        public static int cl_title = 2131296721;
        public static int cl_view = 2131296723;
        public static int draggable_grid = 2131296896;
        public static int iv_constraintLayout = 2131297644;
        public static int iv_grid_view = 2131297707;
        public static int iv_hint_point = 2131297713;
        public static int iv_icon = 2131297722;
        public static int iv_new_subscript = 2131297791;
        public static int iv_new_subscript_half = 2131297792;
        public static int iv_pause = 2131297809;
        public static int iv_progress = 2131297833;
        public static int iv_subscript = 2131297907;
        public static int iv_subscript_bottom_right = 2131297908;
        public static int iv_top_right = 2131297931;
        public static int tag_palace_grid = 2131299543;
        public static int tv_title = 2131300405;
        public static int tv_title_bg = 2131300409;
        public static int v_click = 2131300547;
        private id() {
        }
    }

    public static final class layout {
        public static int grid_image_view = 2131493393;
        public static int layout_palace_grid = 2131493742;
        public static int palace_grid_item = 2131493929;
        public static int palace_grid_item_custom = 2131493930;
        private layout() {
        }
    }

    public static final class styleable {
        public static int[] CornerRadiusImageView = {2130969519};
        public static int CornerRadiusImageView_radius = 0;
        private styleable() {
        }
    }
}
