/*
 * Maps resource names for accessibility actions and view tags to integer IDs; the class has only
 * public static int fields and a private constructor, so it is never instantiated and callers read
 * the fields directly.
 */
package com.hihonor.appmarketjointsdk.sdk;

/**
 * The fields are not final, so their values are not inlined into callers at compile time and can
 * be reassigned at run time; code reading them sees the current value.
 */
public final class R$id {

    public static int accessibility_action_clickable_span = 2131296281;
    public static int accessibility_custom_action_0 = 2131296282;
    public static int accessibility_custom_action_1 = 2131296283;
    /**
     * Fields are ordered by name as text, not by numeric suffix, and the IDs rise in that order:
     * action_10 is 2131296284 right after action_1, while action_2 is 2131296294, after action_19.
     */
    public static int accessibility_custom_action_10 = 2131296284;
    public static int accessibility_custom_action_11 = 2131296285;
    public static int accessibility_custom_action_12 = 2131296286;
    public static int accessibility_custom_action_13 = 2131296287;
    public static int accessibility_custom_action_14 = 2131296288;
    public static int accessibility_custom_action_15 = 2131296289;
    public static int accessibility_custom_action_16 = 2131296290;
    public static int accessibility_custom_action_17 = 2131296291;
    public static int accessibility_custom_action_18 = 2131296292;
    public static int accessibility_custom_action_19 = 2131296293;
    public static int accessibility_custom_action_2 = 2131296294;
    public static int accessibility_custom_action_20 = 2131296295;
    public static int accessibility_custom_action_21 = 2131296296;
    public static int accessibility_custom_action_22 = 2131296297;
    public static int accessibility_custom_action_23 = 2131296298;
    public static int accessibility_custom_action_24 = 2131296299;
    public static int accessibility_custom_action_25 = 2131296300;
    public static int accessibility_custom_action_26 = 2131296301;
    public static int accessibility_custom_action_27 = 2131296302;
    public static int accessibility_custom_action_28 = 2131296303;
    public static int accessibility_custom_action_29 = 2131296304;
    public static int accessibility_custom_action_3 = 2131296305;
    public static int accessibility_custom_action_30 = 2131296306;
    public static int accessibility_custom_action_31 = 2131296307;
    public static int accessibility_custom_action_4 = 2131296308;
    public static int accessibility_custom_action_5 = 2131296309;
    public static int accessibility_custom_action_6 = 2131296310;
    public static int accessibility_custom_action_7 = 2131296311;
    public static int accessibility_custom_action_8 = 2131296312;
    public static int accessibility_custom_action_9 = 2131296313;
    /**
     * The tag IDs form a second, separate range with gaps: pane_title is 2131297103 but
     * screen_reader_focusable is 2131297108, so no ID can be computed from a neighbour's.
     */
    public static int tag_accessibility_actions = 2131297100;
    public static int tag_accessibility_clickable_spans = 2131297101;
    public static int tag_accessibility_heading = 2131297102;
    public static int tag_accessibility_pane_title = 2131297103;
    public static int tag_screen_reader_focusable = 2131297108;
    public static int tag_transition_group = 2131297110;
    public static int tag_unhandled_key_event_manager = 2131297111;
    public static int tag_unhandled_key_listeners = 2131297112;

    private R$id() {}
}
