package com.telteren.framelyfree;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int gray=0x7f080000;
    }
    public static final class anim {
        public static final int fadein=0x7f040000;
        public static final int fadeout=0x7f040001;
        public static final int swipe_left=0x7f040002;
    }
    public static final class array {
        public static final int delay_preference=0x7f060000;
        public static final int delay_preference_values=0x7f060001;
        public static final int effect_preference=0x7f060002;
        public static final int scale_preference=0x7f060003;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int cancel=0x7f070006;
        public static final int cant_read_folder=0x7f070002;
        public static final int create=0x7f070007;
        public static final int err=0x7f070009;
        public static final int eula=0x7f07000c;
        public static final int file_name=0x7f070005;
        public static final int location=0x7f070001;
        public static final int nnew=0x7f070003;
        public static final int no=0x7f07000b;
        public static final int no_data=0x7f070008;
        public static final int ok=0x7f07000d;
        public static final int select=0x7f070004;
        public static final int yes=0x7f07000a;
    }
    public static final class drawable {
        public static final int app_bg=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int file=0x7f020002;
        public static final int folder=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int play=0x7f020005;
        public static final int play_button_bg=0x7f020006;
        public static final int play_down=0x7f020007;
        public static final int play_selector=0x7f020008;
    }
    public static final class layout {
        public static final int file_dialog_main=0x7f030000;
        public static final int file_dialog_row=0x7f030001;
        public static final int main=0x7f030002;
        public static final int startup=0x7f030003;
    }
    public static final class id {
        public static final int adView=0x7f090011;
        public static final int fdButtonCancel=0x7f090008;
        public static final int fdButtonCreate=0x7f090009;
        public static final int fdButtonNew=0x7f090003;
        public static final int fdButtonSelect=0x7f090004;
        public static final int fdEditTextFile=0x7f090007;
        public static final int fdLinearLayoutCreate=0x7f090005;
        public static final int fdLinearLayoutList=0x7f090001;
        public static final int fdLinearLayoutSelect=0x7f090002;
        public static final int fdrowimage=0x7f09000b;
        public static final int fdrowtext=0x7f09000c;
        public static final int imageFrame=0x7f09000e;
        public static final int imageView1=0x7f09000f;
        public static final int imageView2=0x7f090010;
        public static final int main=0x7f09000d;
        public static final int path=0x7f09000a;
        public static final int play=0x7f090012;
        public static final int relativeLayout01=0x7f090000;
        public static final int settingsButton=0x7f090013;
        public static final int textViewFilename=0x7f090006;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
