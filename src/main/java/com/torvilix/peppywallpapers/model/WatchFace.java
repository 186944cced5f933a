package com.torvilix.peppywallpapers.model;

/**
 * Domain object representing a stored watch face entity.
 */
public class WatchFace {

    /**
     * The watch face's name.
     */
    private String name;

    /**
     * The download url of the preview image.
     */
    private String preview_url;

    /**
     * The price in dollars; 0 means free.
     */
    private int price;

    /**
     * The url of the watch face's store page.
     */
    private String play_store_url;

    /**
     * No-arg constructor used for deserialization from the database snapshot.
     */
    public WatchFace() {
    }

    public String getName() {
        return name;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public int getPrice() {
        return price;
    }

    public String getPlay_store_url() {
        return play_store_url;
    }
}
