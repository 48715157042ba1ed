package mobi.alriro.common.activity;

import mobi.alriro.lib.activity.BaseActivity;

/**
 * The long-picture screen; islongpic tells the share screen that the picture being shared is a
 * long one, which opens in an outside viewer.
 */
public class LongpicActivity extends BaseActivity {
    public static boolean islongpic;
}
