package com.welnotix.weather.item;

/**
 * A placed widget and the style it is drawn in.
 */
public class ItemWidget {
    private int idWidget;
    private int type;

    /**
     * A new item has id 0 and type 0 until the setters run.
     */
    public ItemWidget() {
    }

    public int getIdWidget() {
        return idWidget;
    }

    public void setIdWidget(int idWidget) {
        this.idWidget = idWidget;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
