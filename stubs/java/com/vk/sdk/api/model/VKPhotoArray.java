// Stand-in for the VK SDK's photo list (a sign-in service, not rebuilt).
package com.vk.sdk.api.model;

import java.util.ArrayList;

public class VKPhotoArray extends ArrayList<VKApiPhoto> {
}
