/*
 * Mutable data holder for one picture question, built by Gson from the JSON question list or
 * filled through the setters.
 */
package com.raldator.mensa_testing_pictures.bean;

import java.util.Arrays;

public class ImageSubjectBean {
    /**
     * Option image addresses in display order; index 0 pairs with letter A. The quiz screen only
     * loads options when there are exactly six or eight entries.
     */
    public String[] imageUrl;

    public String url;
    public String title;
    /**
     * Letter of the correct option, compared by string equality with the tapped letter, so case
     * and spacing must match exactly.
     */
    public String answer;

    public ImageSubjectBean(String[] imageUrl, String url, String title, String answer) {
        this.imageUrl = imageUrl;
        this.url = url;
        this.title = title;
        this.answer = answer;
    }

    public ImageSubjectBean() {
    }

    public String getAnswer() {
        return answer;
    }

    public String[] getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setImageUrl(String[] imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Arrays.toString lists the option addresses instead of printing the array's identity
        // hash.
        return "ImageSubjectBean{" +
                "imageUrl=" + Arrays.toString(imageUrl) +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", answer='" + answer + '\'' +
                '}';
    }
}
