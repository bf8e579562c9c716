/*
 * Holds int identifiers as public static final constants in a final class, so other code can refer
 * to each value by field name instead of by number. Every field except coil_request_manager is
 * initialized inline, which makes it a compile-time constant that javac copies into any class
 * reading it. coil_request_manager gets its value in the static initializer instead, so its value
 * is only read when this class is initialized.
 */
package app.resources;

/**
 * Fields are ordered by name, not by value, and values rise by one only within a name group, so
 * arithmetic between fields of different groups has no meaning.
 */
public final class ResourceIds {
   public static final int accessibility_action_clickable_span = 2131427345;
   /**
    * The custom action constants are sorted as strings, so _10 through _19 come right after _1 and
    * take the next values: _0 is 2131427346, _1 is 2131427347, _10 is 2131427348, and _2 only
    * reaches 2131427358.
    */
   public static final int accessibility_custom_action_0 = 2131427346;
   public static final int accessibility_custom_action_1 = 2131427347;
   public static final int accessibility_custom_action_10 = 2131427348;
   public static final int accessibility_custom_action_11 = 2131427349;
   public static final int accessibility_custom_action_12 = 2131427350;
   public static final int accessibility_custom_action_13 = 2131427351;
   public static final int accessibility_custom_action_14 = 2131427352;
   public static final int accessibility_custom_action_15 = 2131427353;
   public static final int accessibility_custom_action_16 = 2131427354;
   public static final int accessibility_custom_action_17 = 2131427355;
   public static final int accessibility_custom_action_18 = 2131427356;
   public static final int accessibility_custom_action_19 = 2131427357;
   /**
    * Because of that string ordering, adding n to accessibility_custom_action_0 gives the matching
    * field only for n of 0 or 1; for n = 2 the sum is 2131427348, which is the value of _10.
    */
   public static final int accessibility_custom_action_2 = 2131427358;
   public static final int accessibility_custom_action_20 = 2131427359;
   public static final int accessibility_custom_action_21 = 2131427360;
   public static final int accessibility_custom_action_22 = 2131427361;
   public static final int accessibility_custom_action_23 = 2131427362;
   public static final int accessibility_custom_action_24 = 2131427363;
   public static final int accessibility_custom_action_25 = 2131427364;
   public static final int accessibility_custom_action_26 = 2131427365;
   public static final int accessibility_custom_action_27 = 2131427366;
   public static final int accessibility_custom_action_28 = 2131427367;
   public static final int accessibility_custom_action_29 = 2131427368;
   public static final int accessibility_custom_action_3 = 2131427369;
   public static final int accessibility_custom_action_30 = 2131427370;
   public static final int accessibility_custom_action_31 = 2131427371;
   public static final int accessibility_custom_action_4 = 2131427372;
   public static final int accessibility_custom_action_5 = 2131427373;
   public static final int accessibility_custom_action_6 = 2131427374;
   public static final int accessibility_custom_action_7 = 2131427375;
   public static final int accessibility_custom_action_8 = 2131427376;
   public static final int accessibility_custom_action_9 = 2131427377;
   /**
    * Here the values jump from 2131427377 to 2131427395 between groups, another sign that
    * consecutive fields need not hold consecutive numbers.
    */
   public static final int action_container = 2131427395;
   public static final int action_divider = 2131427399;
   public static final int action_image = 2131427402;
   public static final int action_text = 2131427417;
   public static final int actions = 2131427419;
   public static final int async = 2131427468;
   public static final int blocking = 2131427486;
   public static final int chronometer = 2131427588;
   /**
    * This field has no initializer, so it is a blank final that the static block below must assign
    * exactly once. Because it is not a constant expression, it cannot serve as a switch case
    * label, and other classes read it at run time rather than inlining it.
    */
   public static final int coil_request_manager;
   public static final int dialog_button = 2131427685;
   public static final int forever = 2131427784;
   public static final int icon = 2131427865;
   public static final int icon_group = 2131427867;
   public static final int info = 2131427886;
   public static final int italic = 2131427899;
   public static final int line1 = 2131427937;
   public static final int line3 = 2131427938;
   public static final int normal = 2131428066;
   public static final int notification_background = 2131428070;
   public static final int notification_main_column = 2131428072;
   public static final int notification_main_column_container = 2131428073;
   public static final int right_icon = 2131428210;
   public static final int right_side = 2131428211;
   public static final int tag_accessibility_actions = 2131428357;
   public static final int tag_accessibility_clickable_spans = 2131428358;
   public static final int tag_accessibility_heading = 2131428359;
   public static final int tag_accessibility_pane_title = 2131428360;
   public static final int tag_screen_reader_focusable = 2131428364;
   public static final int tag_transition_group = 2131428366;
   public static final int tag_unhandled_key_event_manager = 2131428367;
   public static final int tag_unhandled_key_listeners = 2131428368;
   public static final int text = 2131428376;
   public static final int text2 = 2131428377;
   public static final int time = 2131428398;
   public static final int title = 2131428401;

   static {
      // This runs once, when the JVM initializes the class, before any read of the field
      // completes. The value 2131427604 falls between chronometer and dialog_button, matching
      // where its name sorts.
      coil_request_manager = 2131427604;
   }
}
