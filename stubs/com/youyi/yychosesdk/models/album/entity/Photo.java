// Stand-in for the YY photo picker SDK's picked-photo entity.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;
}
