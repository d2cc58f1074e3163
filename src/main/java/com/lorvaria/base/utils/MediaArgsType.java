/*
 * Has a single value, so any query that takes this type can only ask for video.
 */
package com.lorvaria.base.utils;

/**
 * The kind of media a media-store query asks for.
 */
public enum MediaArgsType {
    VIDEO
}
