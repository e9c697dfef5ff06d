package com.welnotix.weather.item;

/**
 * A sprite rectangle in thunder/thunder.png; ro marks a sprite stored sideways.
 */
public class ItemJsonThunder {
    public int l;
    public int t;
    public int r;
    public int b;
    public boolean ro;
}
