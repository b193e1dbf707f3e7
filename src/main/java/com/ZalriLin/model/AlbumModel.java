package com.ZalriLin.model;

/**
 * An album of the device's images (its folder, name, first image and image count), or, in an
 * album's grid, one image (its path).
 */
public class AlbumModel {
    public String name;
    public String path;
    public String thumbnail;
    public int mediaCnt;

    public AlbumModel(String name, String path, String thumbnail, int mediaCnt) {
        this.name = name;
        this.path = path;
        this.thumbnail = thumbnail;
        this.mediaCnt = mediaCnt;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getMediaCnt() {
        return mediaCnt;
    }
}
