/*
 * Describes an image folder by path, cover image and images; equality and hashing follow the path,
 * ignoring letter case.
 */
package com.vellatix.hyitong.teamleader.model;

import java.io.Serializable;
import java.util.List;

/**
 * 文件夹目录
 *
 */
public class FolderModel implements Serializable {
    public ImageModel cover;//默认显示的第一个图片对象
    public String name;
    public String path;//图片文件夹路径
    public List<ImageModel> images;//每个图片文件夹下的所有图片

    @Override
    public boolean equals(Object o) {
        try {
            FolderModel other = (FolderModel) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        if (path == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < path.length(); i++) {
            // Each char goes through upper then lower case, so paths differing only in case hash
            // alike, matching equalsIgnoreCase in equals.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
        }
        return h;
    }
}
