package aqf.bean.alllistui;

/**
 * One column head of the two-way list: its title, whether it can be sorted, and what is added
 * to it (set by the screen building the head row).
 */
public class TwoWayHeadBean {

    private String name = "";
    private int canSort;
    private int add;

    public TwoWayHeadBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the sort flag as set; above 0 means the column can be sorted
     */
    public int isCanSort() {
        return canSort;
    }

    public void setCanSort(int canSort) {
        this.canSort = canSort;
    }

    public int getAdd() {
        return add;
    }

    public void setAdd(int add) {
        this.add = add;
    }
}
