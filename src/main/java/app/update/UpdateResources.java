/*
 * Holds integer constants used as Android string resource ids. They cover the reward prompt and
 * the update dialog's titles, contents and update, quit and cancel buttons. Being static final
 * ints, their values are inlined wherever they are used.
 */
package app.update;

/**
 * String resource ids used by the update checker.
 */

public final class UpdateResources {

    public static final int reward_title = 2131886343;

    public static final int reward_btn = 2131886341;

    public static final int reward_content = 2131886342;

    public static final int update_dialog_content_3 = 2131886415;

    public static final int update_dialog_content_2 = 2131886414;

    public static final int update_dialog_content_1 = 2131886413;

    public static final int update_dialog_title_1 = 2131886417;

    public static final int update_dialog_title_2 = 2131886418;

    public static final int update_dialog_title_3 = 2131886419;

    public static final int update_dialog_update = 2131886420;

    public static final int update_dialog_quit = 2131886416;

    public static final int update_dialog_cancel = 2131886412;

}
