/*
 * Stand-in for ZBar's Android library (net.sourceforge.zbar): a camera frame of the given size and
 * format; for "Y800" the data starts with its width * height luminance bytes.
 */
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    final String format;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
