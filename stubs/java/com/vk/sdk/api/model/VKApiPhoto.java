// Stand-in for the VK SDK's photo model (a sign-in service, not rebuilt): a photo by its address.
package com.vk.sdk.api.model;

public class VKApiPhoto {
    public final String photo;

    public VKApiPhoto(String photo) {
        this.photo = photo;
    }
}
