/*
 * Holds the three values that describe one tab: a Class, an int drawable resource id and a title
 * string. They are passed together through the three-argument constructor, or set one at a time
 * after the empty constructor, which leaves the Class and title null and the drawable 0 until the
 * setters run.
 */
package cn.ralledor.sxphone.bean;

public class TabHostItem {
    /**
     * Raw Class type, so any class can be stored; nothing here checks what kind it is.
     */
    private Class fragmentClass;
    private int tabDrawable;
    private String tabTitle;

    public Class getFragmentClass() {
        return fragmentClass;
    }

    public void setFragmentClass(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public int getTabDrawable() {
        return tabDrawable;
    }

    public void setTabDrawable(int tabDrawable) {
        this.tabDrawable = tabDrawable;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public TabHostItem(Class fragmentClass, int tabDrawable, String tabTitle){
        this.fragmentClass = fragmentClass;
        this.tabDrawable = tabDrawable;
        this.tabTitle = tabTitle;
    }

    public TabHostItem(){

    }
}
