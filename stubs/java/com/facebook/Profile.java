// Stand-in for Facebook's profile (a sign-in service, not rebuilt): the current user's profile,
// fetched from the Graph API's "me" for the current token.
package com.facebook;

import android.net.Uri;

import org.json.JSONObject;

public class Profile {
    private static Profile current;
    private final String id;
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String name;
    private final Uri linkUri;

    public Profile(String id, String firstName, String middleName, String lastName, String name, Uri linkUri) {
        this.id = id;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.name = name;
        this.linkUri = linkUri;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    /**
     * The stub sends this request even when there is no current token; the real SDK instead sets
     * the current profile to null and sends nothing.
     */
    public static void fetchProfileForCurrentAccessToken() {
        GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "me", response -> {
            JSONObject me = response.getJSONObject();
            if (response.getError() == null) {
                setCurrentProfile(new Profile(me.optString("id"), me.optString("first_name", null), me.optString("middle_name", null),
                        me.optString("last_name", null), me.optString("name", null), Uri.parse(me.optString("link"))));
            }
        }).executeAsync();
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public Uri getLinkUri() {
        return linkUri;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse(FacebookSdk.graphUrl() + "/" + id + "/picture?width=" + width + "&height=" + height);
    }
}
