/*
 * Keeps a process-wide registry of URL and post-data pairs, each with an integer id so another
 * component can look it up later through getById. New entries come from Builder, whose build
 * registers the object before filling in its fields.
 */
package com.lorrodex.libs.ane.support.utils;

import java.util.ArrayList;

public class WebViewActivityData {
    /**
     * This list only grows, so an entry's id always equals its index here.
     */
    private static ArrayList<WebViewActivityData> _activitiesData = new ArrayList<WebViewActivityData>();
    public static WebViewActivityData getById(int id){
        // Linear scan; an unknown id gives null.
        for (WebViewActivityData data : _activitiesData){
            if(data._id == id){
                return data;
            }
        }
        return null;
    }
    private int _id;
    private String _url;
    private String _postData;

    public WebViewActivityData() {
        // The id is the list size before adding, so the first object gets 0 and the second gets 1.
        _id = _activitiesData.size();
        _activitiesData.add(this);
    }

    public String getUrl() {
        return _url;
    }
    public String getPostData() {
        return _postData;
    }
    public int getId() {
        return _id;
    }

    public static class Builder{
        private String _buildUrl;
        private String _buildPostData;

        public Builder setUrl(String url) {
            this._buildUrl = url;
            return this;
        }

        public Builder setPostData(String postData) {
            this._buildPostData = postData;
            return this;
        }

        public WebViewActivityData build(){
            WebViewActivityData data = new WebViewActivityData();
            data._url = _buildUrl;
            data._postData = _buildPostData;
            return data;
        }
    }
}
