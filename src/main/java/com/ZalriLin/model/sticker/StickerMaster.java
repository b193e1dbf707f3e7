/*
 * Gson matches these field names to the JSON keys, so renaming a field stops that category from
 * loading. A key missing from the JSON leaves its list null.
 */
package com.ZalriLin.model.sticker;

import java.util.ArrayList;

/**
 * The five sticker categories of stikerList.json, filled by Gson.
 */
public class StickerMaster {
    public ArrayList<StickerData> sticker_day;
    public ArrayList<StickerData> sticker_week;
    public ArrayList<StickerData> sticker_month;
    public ArrayList<StickerData> sticker_decoration;
    public ArrayList<StickerData> sticker_toy;

    public ArrayList<StickerData> getSticker_day() {
        return sticker_day;
    }

    public ArrayList<StickerData> getSticker_week() {
        return sticker_week;
    }

    public ArrayList<StickerData> getSticker_month() {
        return sticker_month;
    }

    public ArrayList<StickerData> getSticker_decoration() {
        return sticker_decoration;
    }

    public ArrayList<StickerData> getSticker_toy() {
        return sticker_toy;
    }
}
