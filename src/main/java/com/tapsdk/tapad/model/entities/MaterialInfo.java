/*
 * Turns a MaterialSource into an ad's text, material type and image and video lists, with an
 * experiment able to replace the material type. The result is a Parcelable, and the Parcel
 * constructor reads the fields in the order writeToParcel writes them.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import experiment.ExpConfig;

public class MaterialInfo implements Parcelable {

    public final String title;
    public final String subTitle;
    public final String description;
    public final int materialType;
    /**
     * Starts empty so that a source with no images or videos still yields empty, non-null lists.
     */
    public List<ImageInfo> imageInfoList = new ArrayList<>();
    public List<VideoInfo> videoInfoList = new ArrayList<>();

    protected MaterialInfo(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        description = in.readString();
        materialType = in.readInt();
        // Replaces the initial empty lists with the lists read from the Parcel, in the same order
        // writeTypedList wrote them.
        imageInfoList = in.createTypedArrayList(ImageInfo.CREATOR);
        videoInfoList = in.createTypedArrayList(VideoInfo.CREATOR);
    }

    /**
     * Copies the text fields directly and wraps each image and video source in its own ImageInfo
     * or VideoInfo.
     */
    public MaterialInfo(MaterialSource materialSource) {
        title = materialSource.getTitle();
        subTitle = materialSource.getSubTitle();
        description = materialSource.getDescription();
        int materialTypeExp = (int) ExpConfig.getInstance().getValue("material_type", Integer.class, -1);
        // An experiment value other than -1 wins. Otherwise the type is the source enum's ordinal,
        // or -1 when it is null; for example, an enum constant at ordinal 2 gives 2.
        materialType = materialTypeExp == -1 ? ((materialSource.getMaterialType() == null) ? -1 : materialSource.getMaterialType().ordinal()) : materialTypeExp;
        // Checking the count first skips fetching the list when the source has no images.
        if (materialSource.getImageCount() > 0) {
            for (ImageSource imageSource : materialSource.getImageList()) {
                imageInfoList.add(new ImageInfo(imageSource));
            }
        }

        if (materialSource.getVideoCount() > 0) {
            for (VideoSource videoSource : materialSource.getVideoList()) {
                videoInfoList.add(new VideoInfo(videoSource));
            }
        } else {
            //无素材信息实验
            ExpConfig.getInstance().getValue("exp_set_half_video_ad", Integer.class, -1).intValue();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "MaterialInfo{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", description='" + description + '\'' +
                ", materialType=" + materialType +
                ", imageInfoList=" + imageInfoList +
                ", videoInfoList=" + videoInfoList +
                '}';
    }

    /**
     * Writes the text fields, the type, then the image list and the video list, matching the read
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(description);
        dest.writeInt(materialType);
        dest.writeTypedList(imageInfoList);
        dest.writeTypedList(videoInfoList);
    }

    public static final Creator<MaterialInfo> CREATOR = new Creator<MaterialInfo>() {
        @Override
        public MaterialInfo createFromParcel(Parcel in) {
            return new MaterialInfo(in);
        }

        @Override
        public MaterialInfo[] newArray(int size) {
            return new MaterialInfo[size];
        }
    };
}
