package com.lorvanix.rainbowcameraeffect;

/**
 * One frame, sticker or text sticker of the assets: its assets:// path, and whether it is there.
 */
public class PFPE_StickerModel {
    public String FramePath;
    public boolean IsAvailable;

    /**
     * IsAvailable is stored as given; nothing here looks at the asset.
     */
    public PFPE_StickerModel(String FramePath, boolean IsAvailable) {
        this.FramePath = FramePath;
        this.IsAvailable = IsAvailable;
    }
}
