/*
 * Wraps one PictureSelectionModel in an object that can be passed around on its own; the
 * constructor supplies the model and setModel can replace it later.
 */
package com.example.fileselector.bean.event;

import com.luck.picture.lib.PictureSelectionModel;

public class PictureSelectorEvent {

    private PictureSelectionModel model;

    public PictureSelectorEvent(PictureSelectionModel model) {
        this.model = model;
    }


    public PictureSelectionModel getModel() {
        return model;
    }

    public void setModel(PictureSelectionModel model) {
        this.model = model;
    }
}
