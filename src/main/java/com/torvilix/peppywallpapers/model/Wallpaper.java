package com.torvilix.peppywallpapers.model;

/**
 * Domain object representing a stored wallpaper entity.
 */
public class Wallpaper {

    /**
     * The total count of downloads of this wallpaper.
     */
    private int downloads;

    /**
     * The storage uri of the full size image.
     */
    private String full_storage_uri;

    /**
     * The download url of the full size image.
     */
    private String full_url;

    /**
     * The storage uri of the thumbnail image.
     */
    private String thumb_storage_uri;

    /**
     * The download url of the thumbnail image.
     */
    private String thumb_url;

    /**
     * The image's title.
     */
    private String title;

    /**
     * The full size image's width in pixels.
     */
    private int width;

    /**
     * The full size image's height in pixels.
     */
    private int height;

    /**
     * The full size image's file size in bytes.
     */
    private long size;

    /**
     * The display priority of the wallpaper in the list.
     */
    private int priority;

    /**
     * The map data of the wallpaper.
     */
    private String map_data;

    /**
     * No-arg constructor used for deserialization from the database snapshot.
     */
    public Wallpaper() {
    }

    /**
     * @param downloads          The total count of downloads of this wallpaper.
     * @param full_storage_uri   The storage uri of the full size image.
     * @param full_url           The download url of the full size image.
     * @param thumb_storage_uri  The storage uri of the thumbnail image.
     * @param thumb_url          The download url of the thumbnail image.
     * @param title              The image's title.
     * @param width              The full size image's width in pixels.
     * @param height             The full size image's height in pixels.
     * @param size               The full size image's file size in bytes.
     * @param priority           The display priority of the wallpaper in the list.
     * @param map_data           The map data of the wallpaper.
     */
    public Wallpaper(int downloads, String full_storage_uri, String full_url,
                     String thumb_storage_uri, String thumb_url, String title, int width,
                     int height, int size, int priority, String map_data) {
        this.downloads = downloads;
        this.full_storage_uri = full_storage_uri;
        this.full_url = full_url;
        this.thumb_storage_uri = thumb_storage_uri;
        this.thumb_url = thumb_url;
        this.title = title;
        this.width = width;
        this.height = height;
        this.size = size;
        this.priority = priority;
        this.map_data = map_data;
    }

    public int getDownloads() {
        return downloads;
    }

    public String getFull_storage_uri() {
        return full_storage_uri;
    }

    public String getFull_url() {
        return full_url;
    }

    public String getThumb_storage_uri() {
        return thumb_storage_uri;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }

    public int getPriority() {
        return priority;
    }

    public String getMap_data() {
        return map_data;
    }
}
