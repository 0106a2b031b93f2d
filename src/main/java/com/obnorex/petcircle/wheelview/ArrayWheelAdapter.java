package com.obnorex.petcircle.wheelview;

import java.util.ArrayList;

/**
 * Simple Wheel ArrayWheelAdapter
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    
    /** The default length */
    public static final int DEFAULT_LENGTH = -1;

    // items
    private ArrayList<T> items;
    // length
    private int length;

    /**
     * Constructor
     * @param items the list of items
     * @param length the max items length
     */
    public ArrayWheelAdapter(ArrayList<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    /**
     * Contructor
     * @param items the items
     */
    public ArrayWheelAdapter(ArrayList<T> items) {
        this(items, DEFAULT_LENGTH);
    }
    
    /**
     * Returns null for any index outside 0..size-1 instead of throwing; otherwise the item's
     * toString() text.
     */
    public String getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index).toString();
        }
        return null;
    }

    public int getItemsCount() {
        return items.size();
    }
    
    /**
     * DEFAULT_LENGTH (-1) tells the wheel to use its default width.
     */
    public int getMaximumLength() {
        return length;
    }
}
