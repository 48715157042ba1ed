package mobi.alriro.common.activity;

import mobi.alriro.lib.activity.BaseActivity;

/**
 * The empty screen behind the home screen's hidden test button.
 */
public class testActivity extends BaseActivity {
}
