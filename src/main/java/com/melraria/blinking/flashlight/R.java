package com.melraria.blinking.flashlight;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int blueButton=0x7f050000;
        public static final int blueButtonClicked=0x7f050001;
        public static final int divide=0x7f050002;
        public static final int greenButton=0x7f050003;
        public static final int greenButtonClicked=0x7f050004;
        public static final int greyButton=0x7f050005;
        public static final int greyButtonClicked=0x7f050006;
        public static final int header_background=0x7f050007;
        public static final int header_background_pressed=0x7f050008;
        public static final int lightGreenButton=0x7f050009;
        public static final int lightGreenButtonClicked=0x7f05000a;
        public static final int listview_background=0x7f05000b;
        public static final int listview_background_selected=0x7f05000c;
        public static final int main_background=0x7f05000d;
        public static final int redButton=0x7f05000e;
        public static final int redButtonClicked=0x7f05000f;
        public static final int txtHint=0x7f050010;
        public static final int white=0x7f050011;
        public static final int yellowButton=0x7f050012;
        public static final int yellowButtonClicked=0x7f050013;
    }
    public static final class dimen {
        /** Default screen margins.
         */
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int start=0x7f020001;
        public static final int stop=0x7f020002;
    }
    public static final class id {
        public static final int imageView1=0x7f080001;
        public static final int radiogroup=0x7f080002;
        public static final int rb1=0x7f080003;
        public static final int rb2=0x7f080004;
        public static final int rb3=0x7f080005;
        public static final int txt=0x7f080000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class string {
        public static final int action_settings=0x7f060000;
        public static final int app_name=0x7f060001;
    }
    public static final class style {
        /** Base application theme.
         */
        public static final int AppBaseTheme=0x7f070000;
        /** Application theme.
         */
        public static final int AppTheme=0x7f070001;
    }
}
