// Stand-in for Firebase App Invites (a Google service, not rebuilt): the invitation id is the
// dynamic link's "invitation_id" parameter; without one there is no invitation.
package com.google.firebase.appinvite;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class FirebaseAppInvite {
    private final String invitationId;

    private FirebaseAppInvite(String invitationId) {
        this.invitationId = invitationId;
    }

    public static FirebaseAppInvite getInvitation(PendingDynamicLinkData data) {
        String id = data == null ? null : data.getDynamicLink().getQueryParameter("invitation_id");
        return id == null ? null : new FirebaseAppInvite(id);
    }

    public String getInvitationId() {
        return invitationId;
    }
}
