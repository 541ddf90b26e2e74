package androidx.activity.ktx;

public final class R {

    public static final class attr {
        private attr() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131232577;
        public static final int notification_bg = 2131232578;
        public static final int notification_bg_low = 2131232579;
        public static final int notification_bg_low_normal = 2131232580;
        public static final int notification_bg_low_pressed = 2131232581;
        public static final int notification_bg_normal = 2131232582;
        public static final int notification_bg_normal_pressed = 2131232583;
        public static final int notification_icon_background = 2131232584;
        public static final int notification_template_icon_bg = 2131232585;
        public static final int notification_template_icon_low_bg = 2131232586;
        public static final int notification_tile_bg = 2131232587;
        public static final int notify_panel_notification_icon_bg = 2131232588;

        private drawable() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] a = {16843173, 16843551, 2130968645};
        public static final int[] b = {2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319};
        public static final int[] c = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969312, 2130969320, 2130969321, 2130969322, 2130970444};
        public static final int[] d = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] e = {16843173, 16844052};

        private styleable() {
        }
    }

    private R() {
    }
}
