/*
 * Carries one byte count, set once in the constructor and only read afterwards; no formatting or
 * unit conversion is done here.
 */
package com.lorvaria.cleaner.module.home.junkclean.bean;

/**
 * What a junk clean freed, handed to the clean-result views: the size in bytes.
 */
public class CleanResultDataBean {

    private long fileSize;

    public CleanResultDataBean(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }
}
