/*
 * Stand-in for droidninja's Android-FilePicker (a photo picker library, not served here): the
 * request code and result key the app uses.
 */
package droidninja.filepicker;

public class FilePickerConst {

    /** The request code of pickPhoto; the result comes back to the activity under it. */
    public static final int REQUEST_CODE_PHOTO = 233;

    /** The result extra: an ArrayList<String> of the chosen files' paths. */
    public static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";
}
