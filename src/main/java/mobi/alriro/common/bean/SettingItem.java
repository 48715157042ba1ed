package mobi.alriro.common.bean;

/**
 * One settings row: an id the click handler switches on, a title (string resource or text), an
 * icon, and whether the row shows the app's version.
 */
public class SettingItem {
    private final int id;
    private final int titleRes;
    private String value;
    private final int iconRes;
    private final boolean showVersion;

    public SettingItem(int id, int titleRes, int iconRes, boolean showVersion) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.showVersion = showVersion;
    }

    /**
     * A row whose title is a text that can change, such as the save folder.
     */
    public SettingItem(int id, String value, int iconRes, boolean showVersion) {
        this(id, 0, iconRes, showVersion);
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isShowVersion() {
        return showVersion;
    }
}
