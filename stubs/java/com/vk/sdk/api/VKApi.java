// Stand-in for the VK SDK's API sections (a sign-in service, not rebuilt): the wall.
package com.vk.sdk.api;

public class VKApi {
    public static class VKApiWall {
        public VKRequest post(VKParameters parameters) {
            return new VKRequest("wall.post", parameters);
        }
    }

    public static VKApiWall wall() {
        return new VKApiWall();
    }
}
