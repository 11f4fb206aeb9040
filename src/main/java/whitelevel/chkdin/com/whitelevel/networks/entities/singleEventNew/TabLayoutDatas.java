package whitelevel.chkdin.com.whitelevel.networks.entities.singleEventNew;

/**
 * The name and type of one tab on the event page's strip.
 */
public class TabLayoutDatas {
    private String tabName;
    private String tabType;

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}
