package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;

/**
 * A picture of a picture folder (FolderModel), by its file path.
 */
public class ImageModel implements Serializable {
    public String path;
}
