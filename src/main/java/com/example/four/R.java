package com.example.four;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back_btn = 0x7f020000;
        public static final int c_action_new = 0x7f020001;
        public static final int c_blue = 0x7f020002;
        public static final int c_field = 0x7f020003;
        public static final int c_info = 0x7f020004;
        public static final int c_info_new = 0x7f020005;
        public static final int c_inside_new = 0x7f020006;
        public static final int c_lev_new = 0x7f020007;
        public static final int c_level = 0x7f020008;
        public static final int c_off = 0x7f020009;
        public static final int c_play_new = 0x7f02000a;
        public static final int c_red = 0x7f02000b;
        public static final int c_yellow = 0x7f02000c;
        public static final int cube = 0x7f02000d;
        public static final int game = 0x7f02000e;
        public static final int groups = 0x7f02000f;
        public static final int how_to_0 = 0x7f020010;
        public static final int how_to_1 = 0x7f020011;
        public static final int how_to_10 = 0x7f020012;
        public static final int how_to_3 = 0x7f020013;
        public static final int how_to_4 = 0x7f020014;
        public static final int how_to_5 = 0x7f020015;
        public static final int how_to_6 = 0x7f020016;
        public static final int how_to_7 = 0x7f020017;
        public static final int how_to_8 = 0x7f020018;
        public static final int how_to_9 = 0x7f020019;
        public static final int how_to_play = 0x7f02001a;
        public static final int ic_launcher = 0x7f02001b;
        public static final int info_1 = 0x7f02001c;
        public static final int info_2 = 0x7f02001d;
        public static final int info_3 = 0x7f02001e;
        public static final int info_4 = 0x7f02001f;
        public static final int info_5 = 0x7f020020;
        public static final int info_6 = 0x7f020021;
        public static final int king = 0x7f020022;
        public static final int next = 0x7f020023;
        public static final int rot_all = 0x7f020024;
        public static final int stone_0 = 0x7f020025;
        public static final int stone_1 = 0x7f020026;
        public static final int stone_10 = 0x7f020027;
        public static final int stone_11 = 0x7f020028;
        public static final int stone_2 = 0x7f020029;
        public static final int stone_3 = 0x7f02002a;
        public static final int stone_4 = 0x7f02002b;
        public static final int stone_5 = 0x7f02002c;
        public static final int stone_6 = 0x7f02002d;
        public static final int stone_7 = 0x7f02002e;
        public static final int stone_8 = 0x7f02002f;
        public static final int stone_9 = 0x7f020030;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
    }
    public static final class raw {
        public static final int four_variants = 0x7f040000;
        public static final int new_tasks_1 = 0x7f040001;
        public static final int new_tasks_2 = 0x7f040002;
        public static final int new_tasks_3 = 0x7f040003;
        public static final int new_tasks_4 = 0x7f040004;
        public static final int p_8_stack_vars = 0x7f040005;
        public static final int quad_4_4_5_vars = 0x7f040006;
        public static final int solutions = 0x7f040007;
        public static final int solutions_h_4 = 0x7f040008;
        public static final int solutions_h_5 = 0x7f040009;
        public static final int text_task_1 = 0x7f04000a;
        public static final int text_task_2 = 0x7f04000b;
        public static final int text_task_3 = 0x7f04000c;
        public static final int text_task_4 = 0x7f04000d;
        public static final int variants_h_4 = 0x7f04000e;
        public static final int variants_h_5 = 0x7f04000f;
    }
    public static final class string {
        public static final int app_name = 0x7f050000;
        public static final int hello_world = 0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f060000;
        public static final int AppTheme = 0x7f060001;
    }
}
