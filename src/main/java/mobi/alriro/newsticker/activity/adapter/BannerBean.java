package mobi.alriro.newsticker.activity.adapter;

import java.io.Serializable;
import java.util.List;

/**
 * One shop entry as read from json/shop/*.json: a pack (group, name, icon key, number, size) whose
 * list holds its files (save: path under external storage, online: where it is fetched from).
 */
public class BannerBean implements Serializable {
    private String group;
    private String name;
    private String icon;
    private String number;
    private String size;
    private String save;
    private String online;
    private List<BannerBean> list;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getNumber() {
        return number;
    }

    public String getSize() {
        return size;
    }

    public String getSave() {
        return save;
    }

    public String getOnline() {
        return online;
    }

    public List<BannerBean> getList() {
        return list;
    }
}
