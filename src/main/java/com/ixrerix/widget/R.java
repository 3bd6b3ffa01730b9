package com.ixrerix.widget;

public final class R {
    public static final class styleable {

        public static final int[] Theme = {R.attr.dropDownSpinnerStyle, R.attr.spinnerStyle};

        public static final int Theme_dropDownSpinnerStyle = 0;
        public static final int Theme_spinnerStyle = 1;

    }

    public static final class style {
        public static final int Theme = 0x7f10012f;
        public static final int Theme_Holo = 0x7f100153;
        public static final int Theme_Holo_Light = 0x7f100154;
        public static final int Widget = 0x7f10015d;
        public static final int Widget_Holo_Light_Spinner = 0x7f1001ab;
        public static final int Widget_Holo_Light_Spinner_DropDown = 0x7f1001ac;
        public static final int Widget_Holo_Spinner = 0x7f1001ad;
        public static final int Widget_Holo_Spinner_DropDown = 0x7f1001ae;
        public static final int Widget_Spinner = 0x7f1001b7;
        public static final int Widget_Spinner_DropDown = 0x7f1001b8;
    }

    public static final class drawable {
        public static final int list_focused_holo = 0x7f08010a;
        public static final int list_longpressed_holo = 0x7f08010b;
        public static final int list_pressed_holo_dark = 0x7f08010c;
        public static final int list_pressed_holo_light = 0x7f08010d;
        public static final int list_selector_background = 0x7f08010e;
        public static final int list_selector_background_disabled = 0x7f08010f;
        public static final int list_selector_background_disabled_light = 0x7f080110;
        public static final int list_selector_background_focus = 0x7f080111;
        public static final int list_selector_background_focused_light = 0x7f080112;
        public static final int list_selector_background_light = 0x7f080113;
        public static final int list_selector_background_longpress = 0x7f080114;
        public static final int list_selector_background_longpress_light = 0x7f080115;
        public static final int list_selector_background_pressed = 0x7f080116;
        public static final int list_selector_background_pressed_light = 0x7f080117;
        public static final int list_selector_background_transition = 0x7f080118;
        public static final int list_selector_background_transition_holo_dark = 0x7f080119;
        public static final int list_selector_background_transition_holo_light = 0x7f08011a;
        public static final int list_selector_background_transition_light = 0x7f08011b;
        public static final int list_selector_disabled_holo_dark = 0x7f08011c;
        public static final int list_selector_disabled_holo_light = 0x7f08011d;
        public static final int list_selector_holo_dark = 0x7f08011e;
        public static final int list_selector_holo_light = 0x7f08011f;
        public static final int spinner_ab_default_holo_dark = 0x7f080150;
        public static final int spinner_ab_default_holo_light = 0x7f080151;
        public static final int spinner_ab_disabled_holo_dark = 0x7f080152;
        public static final int spinner_ab_disabled_holo_light = 0x7f080153;
        public static final int spinner_ab_focused_holo_dark = 0x7f080154;
        public static final int spinner_ab_focused_holo_light = 0x7f080155;
        public static final int spinner_ab_holo_dark = 0x7f080156;
        public static final int spinner_ab_holo_light = 0x7f080157;
        public static final int spinner_ab_pressed_holo_dark = 0x7f080158;
        public static final int spinner_ab_pressed_holo_light = 0x7f080159;
        public static final int spinner_background = 0x7f08015a;
        public static final int spinner_background_holo_dark = 0x7f08015b;
        public static final int spinner_background_holo_light = 0x7f08015c;
        public static final int spinner_default_holo_dark = 0x7f08015d;
        public static final int spinner_default_holo_light = 0x7f08015e;
        public static final int spinner_disabled_holo_dark = 0x7f08015f;
        public static final int spinner_disabled_holo_light = 0x7f080160;
        public static final int spinner_dropdown_background = 0x7f080161;
        public static final int spinner_dropdown_background_down = 0x7f080162;
        public static final int spinner_dropdown_background_up = 0x7f080163;
        public static final int spinner_focused_holo_dark = 0x7f080164;
        public static final int spinner_focused_holo_light = 0x7f080165;
        public static final int spinner_normal = 0x7f080166;
        public static final int spinner_press = 0x7f080167;
        public static final int spinner_pressed_holo_dark = 0x7f080168;
        public static final int spinner_pressed_holo_light = 0x7f080169;
        public static final int spinner_select = 0x7f08016a;
    }

    public static final class attr {
        public static final int dropDownSpinnerStyle = 0x7f0300b1;
        public static final int spinnerStyle = 0x7f0301e9;
    }
}
