package com.garrevio.whitelabel.fragments.cuisinepicker;

/**
 * One row of the cuisine picker: a store type id, its name, how many open stores offer it and
 * whether it is checked. Only the checked state changes after construction.
 */
public class CuisineItem {

    private final int id;
    private final String name;
    private final int count;
    private boolean checked;

    public CuisineItem(int id, String name, int count, boolean checked) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
