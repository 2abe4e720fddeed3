/*
 * A serializable holder for one downloadable video variant: title, dimensions, extension, three
 * URLs, a downloaded flag and two size values. Each field has a getter and a setter, and the class
 * holds no logic of its own.
 */
package com.si.litefortwitter.VideoDownload.models;

import java.io.Serializable;

/**
 * Being Serializable, the object can be put into an Intent extra or a Bundle; every field is a
 * string or a primitive.
 */
public class VideoDetail implements Serializable {

    private String videoTitle;
    private String videoDimens;
    private String videoExtension;
    private String videoUrl;
    private String videoImageUrl;
    /**
     * Kept apart from videoUrl and videoImageUrl. The setters store whatever they are given, with
     * no check.
     */
    private String mediaUrl;
    /**
     * False until setDownloaded(true) is called; it is not derived from any file state here.
     */
    private boolean downloaded;
    /**
     * The class never relates videoSize to videoSizeBytes, so callers must set each of them
     * themselves.
     */
    private double videoSize;
    private double videoSizeBytes;

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoDimens() {
        return videoDimens;
    }

    public void setVideoDimens(String videoDimens) {
        this.videoDimens = videoDimens;
    }

    public String getVideoExtension() {
        return videoExtension;
    }

    public void setVideoExtension(String videoExtension) {
        this.videoExtension = videoExtension;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public double getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(double videoSize) {
        this.videoSize = videoSize;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public double getVideoSizeBytes() {
        return videoSizeBytes;
    }

    public void setVideoSizeBytes(double videoSizeBytes) {
        this.videoSizeBytes = videoSizeBytes;
    }
}
