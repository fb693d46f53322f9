package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int cardBackgroundColor=0x7f040143;
        public static final int cardCornerRadius=0x7f040144;
        public static final int cardElevation=0x7f040145;
        public static final int cardMaxElevation=0x7f040147;
        public static final int cardPreventCornerOverlap=0x7f040148;
        public static final int cardUseCompatPadding=0x7f040149;
        public static final int cardViewStyle=0x7f04014a;
        public static final int contentPadding=0x7f0401ac;
        public static final int contentPaddingBottom=0x7f0401ad;
        public static final int contentPaddingLeft=0x7f0401ae;
        public static final int contentPaddingRight=0x7f0401af;
        public static final int contentPaddingTop=0x7f0401b0;
    }

    public static final class color {
        private color() {
        }

        public static final int cardview_dark_background=0x7f060047;
        public static final int cardview_light_background=0x7f060048;
        public static final int cardview_shadow_end_color=0x7f060049;
        public static final int cardview_shadow_start_color=0x7f06004a;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int cardview_compat_inset_shadow=0x7f070060;
        public static final int cardview_default_elevation=0x7f070061;
        public static final int cardview_default_radius=0x7f070062;
    }

    public static final class style {
        private style() {
        }

        public static final int Base_CardView=0x7f120018;
        public static final int CardView=0x7f1200fd;
        public static final int CardView_Dark=0x7f1200fe;
        public static final int CardView_Light=0x7f1200ff;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int CardView_android_minHeight=1;
        public static final int CardView_android_minWidth=0;
        public static final int CardView_cardBackgroundColor=2;
        public static final int CardView_cardCornerRadius=3;
        public static final int CardView_cardElevation=4;
        public static final int CardView_cardMaxElevation=5;
        public static final int CardView_cardPreventCornerOverlap=6;
        public static final int CardView_cardUseCompatPadding=7;
        public static final int CardView_contentPadding=8;
        public static final int CardView_contentPaddingBottom=9;
        public static final int CardView_contentPaddingLeft=10;
        public static final int CardView_contentPaddingRight=11;
        public static final int CardView_contentPaddingTop=12;
        public static final int[] CardView=new int[]{0x0101013f, 0x01010140, 0x7f040143, 0x7f040144, 0x7f040145, 0x7f040147, 0x7f040148, 0x7f040149, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 0x7f0401af, 0x7f0401b0};
    }
}
