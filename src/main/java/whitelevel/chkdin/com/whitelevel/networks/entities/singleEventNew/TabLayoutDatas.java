package whitelevel.chkdin.com.whitelevel.networks.entities.singleEventNew;

/**
 * The name, type and tab-data index of one tab on the event page's strip.
 */
public class TabLayoutDatas {
    private String tabName;
    private String tabType;
    private int tabPosition;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }
}
