// Stand-in for the VK SDK's access token (a sign-in service, not rebuilt): the current token, set by
// a login result or a logout, and told to every tracking VKAccessTokenTracker.
package com.vk.sdk;

public class VKAccessToken {
    private static VKAccessToken current;
    public final String accessToken;
    public final String userId;
    public final int expiresIn;
    private final long created = System.currentTimeMillis();

    public VKAccessToken(String accessToken, String userId, int expiresIn) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.expiresIn = expiresIn;
    }

    public static VKAccessToken currentToken() {
        return current;
    }

    static void setCurrent(VKAccessToken token) {
        VKAccessToken old = current;
        current = token;
        VKAccessTokenTracker.tell(old, token);
    }

    /** A token with expiresIn 0 does not expire. */
    public boolean isExpired() {
        return expiresIn > 0 && System.currentTimeMillis() > created + expiresIn * 1000L;
    }
}
