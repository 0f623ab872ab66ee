/*
 * Plain public-field holder: id, image, title, content and url, with no logic.
 */
package com.syleza.car.android.model;

public class Knowledge {
    public int knowledgeId;
    public String image;
    public String title;
    public String content;
    public String url;
}
