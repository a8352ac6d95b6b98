/*
 * Message content: an image as raw bytes and a link string.
 */
package com.solvenix.smoqgames26.updatechecker;

public class AdditionalMessage {

    public byte[] messageImg;
    public String messageLink;
}
