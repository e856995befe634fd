/*
 * Holds a label name and a boolean flag, which is false when only the name is given; neither value
 * changes after construction.
 */
package com.garrevio.whitelabel.fragments.menu;

public class MenuLabel {
    private String name;
    private boolean flag;

    public MenuLabel(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    public MenuLabel(String name) {
        this.name = name;
        this.flag = false;
    }

    public String getName() {
        return name;
    }

    public boolean getFlag() { return flag; }
}
