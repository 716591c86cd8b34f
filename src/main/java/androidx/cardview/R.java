package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        /** 卡片背景框颜色
         */ 
        public static final int cardBackgroundColor = 2130968707;
        /** 卡片圆角半径
         */ 
        public static final int cardCornerRadius = 2130968708;
        /** 卡片在Z方向的高度
         */ 
        public static final int cardElevation = 2130968709;
        /** 卡片在Z方向的高出屏幕的最大高度
         */ 
        public static final int cardMaxElevation = 2130968711;
        /** 防止内容与圆角重叠
         */ 
        public static final int cardPreventCornerOverlap = 2130968712;
        /** 卡片使用兼容填充
         */ 
        public static final int cardUseCompatPadding = 2130968713;
        /** 卡片样式
         */ 
        public static final int cardViewStyle;
        public static final int contentPadding = 2130968799;
        public static final int contentPaddingBottom = 2130968800;
        public static final int contentPaddingLeft = 2130968801;
        public static final int contentPaddingRight = 2130968802;
        public static final int contentPaddingTop = 2130968803;

        static {
            cardViewStyle = 2130968714;
        }

        private attr() {}

    }

    public static final class color {
        public static final int cardview_dark_background;
        public static final int cardview_light_background;
        public static final int cardview_shadow_end_color;
        public static final int cardview_shadow_start_color;

        static {
            cardview_dark_background = 2131099696;
            cardview_light_background = 2131099697;
            cardview_shadow_end_color = 2131099698;
            cardview_shadow_start_color = 2131099699;
        }

        private color() {}

    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow;
        public static final int cardview_default_elevation = 2131165267;
        public static final int cardview_default_radius = 2131165268;

        static {
            cardview_compat_inset_shadow = 2131165266;
        }

        private dimen() {}

    }

    public static final class style {
        public static final int Base_CardView = 2131886101;
        public static final int CardView;
        public static final int CardView_Dark = 2131886314;
        public static final int CardView_Light = 2131886315;

        static {
            CardView = 2131886313;
        }

        private style() {}

    }

    public static final class styleable {
        /** 卡片布局 */
        public static final int[] CardView;
        /** minHeight 
         */        public static final int CardView_android_minHeight;
        public static final int CardView_android_minWidth;
        /** 背景颜色
         */        public static final int CardView_cardBackgroundColor;
        /** 角半径
         */        public static final int CardView_cardCornerRadius;
        /** 高度
         */        public static final int CardView_cardElevation;
        /** 最大高度
         */        public static final int CardView_cardMaxElevation;
        /** 防止角重叠
         */        public static final int CardView_cardPreventCornerOverlap;
        /** 兼容填充
         */        public static final int CardView_cardUseCompatPadding;
        /** 内容填充
         */        public static final int CardView_contentPadding;
        /** 内容下填充
         */        public static final int CardView_contentPaddingBottom;
        /** 内容左填充
         */        public static final int CardView_contentPaddingLeft;
        /** 内容右填充
         */        public static final int CardView_contentPaddingRight;
        /** 内容上填充
         */        public static final int CardView_contentPaddingTop;

        static {
            CardView_android_minHeight = 1;
            CardView_android_minWidth = 0;
            CardView_cardBackgroundColor = 2;
            CardView_cardCornerRadius = 3;
            CardView_cardElevation = 4;
            CardView_cardMaxElevation = 5;
            CardView_cardPreventCornerOverlap = 6;
            CardView_cardUseCompatPadding = 7;
            CardView_contentPadding = 8;
            CardView_contentPaddingBottom = 9;
            CardView_contentPaddingLeft = 10;
            CardView_contentPaddingRight = 11;
            CardView_contentPaddingTop = 12;
            CardView = (new int[] {
                16843071, 16843072, 2130968707, 2130968708, 2130968709,
                2130968711, 2130968712, 2130968713, 2130968799, 2130968800,
                2130968801, 2130968802, 2130968803
            });
        }

        private styleable() {}
		
    }
}
