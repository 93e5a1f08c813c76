/*
 * Mutable holder pairing a File with a selected flag. A new instance has no file until setFile is
 * called and starts unselected.
 */
package models;

import java.io.File;
import java.io.Serializable;

/**
 * One saved screenshot or recording on disk, with the selection mark the galleries toggle. It is
 * Serializable so the list can travel to the preview in an intent.
 */
public class MediaFile implements Serializable {
    private File file;
    /**
     * Starts false; the galleries flip it through setSelected.
     */
    private boolean selected;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
