package utils;

import java.util.ArrayList;

/**
 * Values shared between the editor, the picker and the saved-image screens.
 */
public final class AppConstants {
    /** The image the album picker handed back; cleared before each pick. */
    public static String selectedImagePath;
    /** The picker's selection, emptied for each new picker. */
    public static ArrayList<String> selectedItems = new ArrayList<>();
    /** The app's folder under external storage, where saved images go. */
    public static String savedDirectory = "/BDayPhotoMaker";
    /** The intent extra that carries a saved image's path to the preview screen. */
    public static final String EXTRA_IMAGE_PATH = "image_path";
}
