package listener;

/**
 * Receives the media picker's choice; MediaPickerAdapter hands the chosen path back through the
 * picker activity an AlbumActivityDelegate holds.
 */
public interface SelectionListener {
}
