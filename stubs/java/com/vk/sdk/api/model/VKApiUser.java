// Stand-in for the VK SDK's user model (a sign-in service, not rebuilt).
package com.vk.sdk.api.model;

public class VKApiUser {
    public int id;
    public String first_name;
    public String last_name;
    public String photo_100;

    public int getId() {
        return id;
    }
}
