package com.ZalriLin.model.sticker;

/**
 * One sticker of stikerList.json: the asset path of its SVG, and whether it is selected in the
 * sticker dialog.
 */
public class StickerData {
    public String image;
    public boolean selcted;

    public String getImage() {
        return image;
    }

    public boolean isSelcted() {
        return selcted;
    }

    public void setSelcted(boolean selcted) {
        this.selcted = selcted;
    }
}
