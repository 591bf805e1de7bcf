// Stand-in for the VK SDK's wall post result model (a sign-in service, not rebuilt).
package com.vk.sdk.api.model;

public class VKWallPostResult {
    public int post_id;
}
